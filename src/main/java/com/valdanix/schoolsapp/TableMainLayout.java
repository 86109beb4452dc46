/*
 * Builds a timetable grid with a fixed header row and a fixed day column from a 7 by 13 string
 * array, Sunday first. Four TableLayouts are placed in this RelativeLayout: A is the empty corner,
 * B holds the period headers, C holds the day names and D holds the lesson cells. B sits right of
 * A, C sits below A, and D sits right of C and below B. The constructor's order matters: ids are
 * set before the layout rules that refer to them, tags are set before any scroll callback reads
 * them, and B's row must exist before the D rows that copy its cell count. After the rows are
 * built, row heights are matched by measuring. The custom scroll views copy each scroll to their
 * partner, so B moves sideways with D and C moves up and down with D.
 */
package com.valdanix.schoolsapp;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TableMainLayout extends RelativeLayout {
    public final String TAG = "TableMainLayout.java";

    TableLayout tableA, tableB, tableC, tableD;
    HorizontalScrollView horizontalScrollViewB, horizontalScrollViewD;
    ScrollView scrollViewC, scrollViewD;
    /**
     * Sanitised copy, one row per day (index 0 is Sunday), with 13 period cells per row.
     */
    String[][] timetable;

    // Data
    String[] headers = {"", "Zero period", "1st", "2nd", "3rd", "4th", "5th",
            "6th", "7th", "8th", "9th", "10th", "11th", "12th"};

    /**
     * One entry per day; header1 is the day name and header2 to header14 are the 13 periods.
     */
    List<SampleObject> sampleObjects;

    Context context;

    public TableMainLayout(Context context, String[][] timetable) {
        super(context);

        // The loops take their column count from the first input row, so every row needs at least
        // that many entries, and the input may be at most 7 rows by 13 columns. Besides null
        // becoming an empty string, every "null" inside a cell is removed; for example "Maths
        // null" becomes "Maths ".
        String[][] temp = new String[7][13];
        for (int i = 0; i < timetable.length; i++) {
            for (int j = 0; j < timetable[0].length; j++) {
                if (timetable[i][j] == null)
                    temp[i][j] = new String();
                else
                    // replace null string with empty string
                    temp[i][j] = timetable[i][j].replace("null", "");
            }
        }
        this.timetable = temp;
        this.context = context;

        // populate data model before drawing anything
        this.sampleObjects = sampleObjects();

        // creating sampleview compoment
        initComponents();
        // Ids have to be set before addComponentToMainLayout, whose RIGHT_OF and BELOW rules refer
        // to them.
        setComponentsId();
        // onScrollChanged in both custom classes reads these exact tags to choose which partner
        // view to move.
        setScrollViewAndHorizontalScrollViewTag();

        // adding view to each other
        horizontalScrollViewB.addView(tableB);

        scrollViewC.addView(tableC);

        // D's table sits in a horizontal scroller inside a vertical one, so the body can scroll
        // both ways.
        scrollViewD.addView(horizontalScrollViewD);
        horizontalScrollViewD.addView(tableD);

        // no need to assemble component A, since it is just a single
        // component

        // part B
        scrollViewC.setVerticalScrollBarEnabled(false); // hide vertical
        // scroll bar of
        // scrollViewC

        horizontalScrollViewB.setHorizontalScrollBarEnabled(false); // hide
        // horizontal
        // scroll
        // bar of
        // scrollViewB

        // assembling every component to its parents
        addComponentToMainLayout();

        // add table row
        addTableRowToTableA();
        // B's header row has to exist before generateTableC_AndTable_B, because taleRowForTableD
        // sizes each body row from B's first row.
        addTableRowToTableB();

        // fixing width of every cell in table
        resizeHeaderHeight();
        getTableRowHeaderCellWidth();

        // inflate and design each cell for every table
        generateTableC_AndTable_B();
        // Runs after the C and D rows exist; it pairs them by index.
        resizeBodyTableRowHeight();

    }

    /**
     * Row i of timetable becomes day i; columns 0 to 12 become header2 to header14.
     */
    List<SampleObject> sampleObjects() {

        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        // create data for table cell
        List<SampleObject> sampleObjects = new ArrayList<SampleObject>();
        for (int i = 0; i < 7; i++) {
            SampleObject tableBRow = new SampleObject(days[i], timetable[i][0],
                    timetable[i][1], timetable[i][2], timetable[i][3],
                    timetable[i][4], timetable[i][5], timetable[i][6],
                    timetable[i][7], timetable[i][8], timetable[i][9],
                    timetable[i][10], timetable[i][11], timetable[i][12]);

            sampleObjects.add(tableBRow);
        }

        return sampleObjects;
    }

    private void initComponents() {
        tableA = new TableLayout(context);
        tableB = new TableLayout(context);
        tableC = new TableLayout(context);
        tableD = new TableLayout(context);

        // Custom subclasses so that a scroll of one view is copied to its partner.
        horizontalScrollViewB = new MyHorizontalScrollView(context);
        horizontalScrollViewD = new MyHorizontalScrollView(context);

        scrollViewC = new MyScrollView(context);
        scrollViewD = new MyScrollView(context);

        horizontalScrollViewB.setBackgroundColor(Color.LTGRAY);

    }

    private void setComponentsId() {
        // Only these four views have layout rules that refer to them, so tableD and
        // horizontalScrollViewD need no id.
        tableA.setId(1);
        horizontalScrollViewB.setId(2);
        scrollViewC.setId(3);
        scrollViewD.setId(4);
    }

    private void setScrollViewAndHorizontalScrollViewTag() {
        horizontalScrollViewB.setTag("horizontal scroll view b");
        horizontalScrollViewD.setTag("horizontal scroll view d");
        scrollViewC.setTag("scroll view c");
        scrollViewD.setTag("scroll view d");
    }

    private void addComponentToMainLayout() {
        RelativeLayout.LayoutParams horizontalScrollViewBParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        horizontalScrollViewBParams.addRule(RelativeLayout.RIGHT_OF,
                tableA.getId());

        RelativeLayout.LayoutParams scrollViewCParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollViewCParams.addRule(RelativeLayout.BELOW, tableA.getId());

        RelativeLayout.LayoutParams scrollViewDParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollViewDParams.addRule(RelativeLayout.RIGHT_OF, scrollViewC.getId());
        scrollViewDParams.addRule(RelativeLayout.BELOW,
                horizontalScrollViewB.getId());

        // Added with no rules, tableA stays at the top left, which the other views are placed
        // against.
        this.addView(tableA);
        this.addView(horizontalScrollViewB, horizontalScrollViewBParams);
        this.addView(scrollViewC, scrollViewCParams);
        this.addView(scrollViewD, scrollViewDParams);

    }

    private void addTableRowToTableA() {
        // this adding row of table to tableA
        // adding the first column comp
        tableA.addView(componentATableRow());
    }

    private void addTableRowToTableB() {
        // add the secon column components
        tableB.addView(componentBTableRow());
    }

    // this is TableRow
    TableRow componentATableRow() {
        TableRow tableRow = new TableRow(context);

        // Width 80 matches the width of column C's cells, so the corner lines up with the day
        // column.
        TableRow.LayoutParams params = new TableRow.LayoutParams(80,
                LayoutParams.MATCH_PARENT);
        TextView textView = headerTextView(headers[0]);
        // Text colour and background are the same, so the corner reads as a solid block.
        textView.setTextColor(Color.parseColor("#3d3d3d"));
        textView.setBackgroundColor(Color.parseColor("#3d3d3d"));
        textView.setLayoutParams(params);
        tableRow.addView(textView);

        return tableRow;
    }

    TableRow componentBTableRow() {

        TableRow tableRow = new TableRow(context);

        int colCount = headers.length;

        // Width 140 with a left margin of 2 matches the body cells in D, so the columns line up.
        // This single params object is shared by every header cell, so changing its height changes
        // all of them.
        TableRow.LayoutParams params = new TableRow.LayoutParams(140, LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 0, 0); // (left, top, right, bottom)
        // Runs colCount - 1 = 13 times, skipping headers[0], which belongs to the corner cell in
        // tableA.
        for (int colPos = 0; colPos < colCount - 1; colPos++) {

            TextView textView = headerTextView(headers[colPos + 1]);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#e7e7e7"));

            textView.setLayoutParams(params);

            // add to table row
            tableRow.addView(textView);
        }

        return tableRow;
    }

    /**
     * Rows are added as matching pairs, so index x in C and in D is the same day;
     * resizeBodyTableRowHeight depends on this.
     */
    private void generateTableC_AndTable_B() {
        for (SampleObject sampleObject : sampleObjects) {
            // View row c and row d
            TableRow rowC = tableRowForTableC(sampleObject);
            TableRow rowD = taleRowForTableD(sampleObject);

            rowC.setBackgroundColor(Color.LTGRAY);
            rowD.setBackgroundColor(Color.LTGRAY);

            tableC.addView(rowC);
            tableD.addView(rowD);
        }
    }

    TableRow tableRowForTableC(SampleObject sampleObject) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(80,
                LayoutParams.MATCH_PARENT);
        // The top margin of 2 matches the top margin of the D cells, so the day cells stay level
        // with their row.
        params.setMargins(0, 2, 0, 0); // (left, top, right, bottom)

        TableRow tableRow = new TableRow(context);
        TextView bodyTextView = bodyTextView(sampleObject.header1);
        bodyTextView.setTextColor(Color.parseColor("#ffffff"));
        bodyTextView.setBackgroundColor(Color.parseColor("#3d3d3d"));
        tableRow.addView(bodyTextView, params);

        return tableRow;
    }

    TableRow taleRowForTableD(SampleObject sampleObject) {
        TableRow tableRow = new TableRow(context);
        // tableA and tableB column size must be match tableC and tableD column
        // size

        TableRow tableB_row_0 = (TableRow) tableB.getChildAt(0);
        // B has 13 cells and header holds 13 entries; B must never have more cells than header has
        // entries.
        int count = tableB_row_0.getChildCount();

        String[] header = {sampleObject.header2, sampleObject.header3,
                sampleObject.header4, sampleObject.header5,
                sampleObject.header6, sampleObject.header7,
                sampleObject.header8, sampleObject.header9,
                sampleObject.header10, sampleObject.header11,
                sampleObject.header12, sampleObject.header13,
                sampleObject.header14,};

        for (int i = 0; i < count; i++) {
            // Each body cell gets its own params, unlike the shared header params, so a height
            // change touches only one cell.
            TableRow.LayoutParams params = new TableRow.LayoutParams(140,
                    LayoutParams.MATCH_PARENT);
            params.setMargins(2, 2, 0, 0); // (left, top, right, bottom)

            TextView bodyTextView = bodyTextView(header[i]);
            bodyTextView.setTextColor(Color.parseColor("#000000"));
            tableRow.addView(bodyTextView, params);
        }

        return tableRow;
    }

    TextView headerTextView(String text) {
        TextView headerTextView = new TextView(context);
        headerTextView.setBackgroundColor(Color.WHITE);
        headerTextView.setTextColor(Color.parseColor("#000000"));
        headerTextView.setText(text);
        headerTextView.setGravity(Gravity.CENTER);
        headerTextView.setPadding(5, 5, 5, 5);

        return headerTextView;
    }

    TextView bodyTextView(String text) {
        TextView bodyTextView = new TextView(context);
        bodyTextView.setBackgroundColor(Color.WHITE);
        bodyTextView.setTextColor(Color.parseColor("#000000"));
        // Parsed as HTML, so cell text may contain markup; the text must not be null.
        bodyTextView.setText(Html.fromHtml(text));
        bodyTextView.setGravity(Gravity.CENTER);
        bodyTextView.setPadding(5, 5, 5, 5);

        return bodyTextView;
    }

    /**
     * Stretches the shorter of the two header rows to the taller one's height. For example, if A
     * measures 30 and B measures 45, A is chosen and given 45. On a tie B is chosen and keeps the
     * same height.
     */
    void resizeHeaderHeight() {
        TableRow productNameHeaderTableRow = (TableRow) tableA.getChildAt(0);
        TableRow productDetailHeaderTableRow = (TableRow) tableB.getChildAt(0);

        int productNameHeaderHeight = viewHeight(productNameHeaderTableRow);
        int productDetailHeaderHeight = viewHeight(productDetailHeaderTableRow);

        TableRow tableRow = (productNameHeaderHeight >= productDetailHeaderHeight) ? productDetailHeaderTableRow
                : productNameHeaderTableRow;

        int finalHeight = (productNameHeaderHeight <= productDetailHeaderHeight) ? productDetailHeaderHeight
                : productNameHeaderHeight;

        matchLayoutHeight(tableRow, finalHeight);
    }

    void getTableRowHeaderCellWidth() {
        TableRow productNameHeaderTableRow = (TableRow) tableA.getChildAt(0);
        TableRow productDetailHeaderTableRow = (TableRow) tableB.getChildAt(0);

        int length = productNameHeaderTableRow.getChildCount()
                + productDetailHeaderTableRow.getChildCount();

        for (int i = 0; i < length; i++) {

        }
    }

    /**
     * Applies the header rule to each C and D pair of the same day: the shorter row of the pair is
     * chosen and given the taller row's height.
     */
    void resizeBodyTableRowHeight() {
        int tableC_childCount = tableC.getChildCount();

        for (int x = 0; x < tableC_childCount; x++) {
            TableRow productNameTableRow = (TableRow) tableC.getChildAt(x);

            TableRow productDetailTableRow = (TableRow) tableD.getChildAt(x);

            int productNameTableRowHeight = viewHeight(productNameTableRow);
            int productDetailTableRowHeight = viewHeight(productDetailTableRow);

            TableRow tableRow = (productNameTableRowHeight >= productDetailTableRowHeight) ? productDetailTableRow
                    : productNameTableRow;

            int finalHeight = (productNameTableRowHeight <= productDetailTableRowHeight) ? productDetailTableRowHeight
                    : productNameTableRowHeight;

            matchLayoutHeight(tableRow, finalHeight);
        }
    }

    /**
     * With one child, the cell's height becomes the target minus its vertical margins; for a C
     * cell with a target of 50 and a top margin of 2, that is 48. With several children, only the
     * first cell that is not the tallest is changed, and the method then returns. In B, that
     * cell's shared params carry the height to every header cell.
     */
    private void matchLayoutHeight(TableRow tableRow, int height) {

        int tableRowChildCount = 0;
        tableRowChildCount = tableRow.getChildCount();

        // if a TableRow has only 1 child
        if (tableRow.getChildCount() == 1) {

            View view = tableRow.getChildAt(0);
            TableRow.LayoutParams params = (TableRow.LayoutParams) view
                    .getLayoutParams();

            params.height = height - (params.bottomMargin + params.topMargin);

            return;

        }
        // if a TableRow has more than 1 child
        for (int x = 0; x < tableRowChildCount; x++) {

            View view = tableRow.getChildAt(x);
            TableRow.LayoutParams params = (TableRow.LayoutParams) view
                    .getLayoutParams();

            if (!isTheHeighestLayout(tableRow, x)) {
                // if current view is not the highest then
                params.height = height - (params.bottomMargin + params.topMargin);
                return;
            }
        }

    }

    /**
     * The tallest cell is the first one with a strictly greater height, so on a tie the earlier
     * index wins. If every height is 0, the position stays -1 and no cell counts as tallest.
     */
    private boolean isTheHeighestLayout(TableRow tableRow, int layoutPosition) {
        boolean isTheHeighesLayout = false;

        int tableRowChildCount = tableRow.getChildCount();

        int heighestViewPosition = -1;
        int viewHeight = 0;

        for (int x = 0; x < tableRowChildCount; x++) {
            View tableRowChild = tableRow.getChildAt(x);

            int height = viewHeight(tableRowChild);

            if (viewHeight < height) {
                heighestViewPosition = x;
                viewHeight = height;
            }
        }

        isTheHeighesLayout = (heighestViewPosition == layoutPosition) ? true
                : false;

        return isTheHeighesLayout;
    }

    private int viewHeight(View view) {
        // A measure spec of 0 means UNSPECIFIED with size 0, so this gives the view's natural size
        // without any limit from its parent.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    private int viewWidth(View view) {
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * Copies the vertical offset to the partner view. The partner's own callback then asks to
     * scroll back to the same offset, which does nothing because the position has not changed, so
     * the two calls do not loop.
     */
    class MyScrollView extends ScrollView {

        public MyScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            String tag = (String) this.getTag();
            // The tag has to be set before the first scroll; any tag other than C's is treated as
            // D.
            if (tag.equalsIgnoreCase("scroll view c")) {
                scrollViewD.scrollTo(0, t);
            } else {
                scrollViewC.scrollTo(0, t);
            }
        }

    }

    /**
     * Copies the horizontal offset between header row B and body D in the same way; the vertical
     * offset is ignored.
     */
    class MyHorizontalScrollView extends HorizontalScrollView {

        public MyHorizontalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            String tag = (String) this.getTag();
            if (tag.equalsIgnoreCase("horizontal scroll view b")) {
                horizontalScrollViewD.scrollTo(l, 0);
            } else {
                horizontalScrollViewB.scrollTo(l, 0);
            }
        }

    }

}

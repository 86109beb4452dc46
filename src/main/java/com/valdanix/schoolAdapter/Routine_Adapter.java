/*
 * Builds the rows of a weekly timetable grid for an Android list: one row per period in mperiod,
 * with one column per entry in mtime_tablelist. getView inflates a new row on every call and picks
 * one of two layouts from the period's break flag. A normal row shows the period name and, for
 * each timetable column whose day id matches one of the period's entries, that entry's subject
 * code in upper case. A break row uses the recess layout and only reveals as many column
 * containers as there are timetable entries. RowHolder's fields are static, so they hold the views
 * of whichever row was built last, and the two private hide helpers act on those views.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.schoolsapp.Period;
import com.valdanix.schoolsapp.Time_tableutills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

/**
 * The list has one row per period. The adapter keeps no item objects of its own and builds each
 * row directly from the two lists given to the constructor. The order of the timetable list fixes
 * which day id each column stands for: element 0 fills sub11, element 1 fills sub12, and so on up
 * to element 6, which fills sub17. Its size fixes how many column containers are revealed, and
 * sizes from one to seven are handled. The period list decides only how many rows there are and
 * what each row contains.
 */
public class Routine_Adapter extends BaseAdapter {

    /**
     * Read only in the constructor, to look up the layout inflater. The reference is kept for as
     * long as the adapter lives, even though no other method reads it.
     */
    private Context mcontext;
    /**
     * Timetable entries, one per day column, read through getDayid only. The empty list created
     * here is replaced by the constructor argument. The adapter therefore works on the caller's
     * own list rather than a copy, and a change the caller makes to it is picked up the next time
     * getView binds a row. Its size is read afresh on each getView call.
     */
    ArrayList<Time_tableutills> mtime_tablelist = new ArrayList<Time_tableutills>();
    /**
     * Periods, one per list row. Each period supplies a name, a break flag held as text, and an
     * entry list whose items carry a day id and a subject code. As with the timetable list, the
     * empty initial list is replaced by the caller's reference in the constructor, so later edits
     * by the caller show up in rows bound afterwards.
     */
    ArrayList<Period> mperiod = new ArrayList<Period>();
    /**
     * Fetched once in the constructor and shared by both row layouts in getView. getView calls
     * inflate on it without a null check, so it must be set before the list asks for its first
     * row.
     */
    private LayoutInflater inflater;
    boolean ischecked = true;

    /**
     * Both lists are kept by reference and neither is checked. getCount needs the period list to
     * be non-null, and getView needs the timetable list as well. The context is used right away to
     * fetch the inflater, so a null context throws here, before the adapter can be handed to a
     * list. The context's theme is the one the inflated rows are styled with.
     */
    public Routine_Adapter(Context actx, ArrayList<Time_tableutills> time_tablelist, ArrayList<Period> mperiods) {

        mcontext = actx;
        this.mtime_tablelist = time_tablelist;
        this.mperiod = mperiods;
        // The cast is needed because getSystemService returns Object. LAYOUT_INFLATER_SERVICE
        // yields a LayoutInflater tied to this context, so every row getView inflates is styled
        // with this context's theme and resources.
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The row count is the number of periods. The timetable list has no effect on it and only
     * shapes the columns inside each row. An empty period list gives a list with no rows.
     */
    @Override
    public int getCount() {
        return mperiod.size();
    }

    /**
     * Every position yields null, so a caller that asks the adapter for the item behind a row gets
     * nothing. All row content is read from mperiod inside getView instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    /**
     * Every row reports the id 0, so row ids cannot tell one period from another. BaseAdapter's
     * default of no stable ids is left in place.
     */
    @Override
    public long getItemId(int arg0) {
        return 0L;
    }

    /**
     * Holds references to a row's views between lookup and use. All of its fields are static, so
     * the instance created in each getView call is only a handle. An assignment made through
     * listHolder or recess writes the class-wide field, which then points at the views of
     * whichever row was inflated most recently. The two private hide helpers read these fields by
     * class name and act on that last row.
     */
    static class RowHolder {
        /**
         * sub10 receives the period name, and sub11 to sub17 receive the subject codes for
         * timetable columns 0 to 6. tv1 to tv7 are revealed in step with the column count: tv1 on
         * every normal row, and tvN only when the timetable size is between N and 7. getView does
         * not bind thinline or tv8.
         */
        static TextView sub10, sub11, sub12, sub13, sub14, sub15, sub16, sub17, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, thinline;

        /**
         * ll1 to ll8 and llr1 to llr8 are taken from the normal row layout. The ll set is revealed
         * column by column according to the timetable size. The llr set, described in getView as
         * the thin-line layouts, is revealed the same way and then hidden again on the last
         * period's row.
         */
        static LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, llr1, llr2, llr3, llr4, llr5, llr6, llr7, llr8;

        /**
         * Filled only from the recess layout, which is looked up with the same ids, ll1 to ll8 and
         * llr1 to llr8, as the normal row. Keeping a separate set means the ll and llr fields
         * still point at the last subject row after a break row has been built.
         */
        static LinearLayout lll1, lll2, lll3, lll4, lll5, lll6, lll7, lll8, lllr1, lllr2, lllr3, lllr4, lllr5, lllr6, lllr7, lllr8;


    }

    /**
     * Builds the row for position from scratch. convertView is not read, so nothing is reused and
     * each call inflates and binds a new layout. The period's break flag chooses between the
     * subject row and the recess row. position must be within mperiod, and the timetable list's
     * size controls how many columns either row reveals. The view returned is the one inflated in
     * this call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Both branches of the if/else below assign it, so a row is returned for every flag value
        // that can be compared. Null would only remain if an exception ended the call first.
        View rowView = null;
        // Only the text false, in any letter case, leads to a normal subject row. The text true,
        // an empty string or any other text leads to the recess layout. The flag is compared by
        // calling a method on it, so a period whose flag is null throws a NullPointerException
        // here before anything is inflated.
        if (mperiod.get(position).getIsbreakafterthis().equalsIgnoreCase("false")) {

            // A new holder is created each time, but because its fields are static, each
            // assignment below replaces the view that the previous call stored in that field.
            RowHolder listHolder = new RowHolder();
            // Inflating with a null root means the root element of routine_adapter gets no layout
            // params generated against the list. Its layout_width and layout_height attributes are
            // therefore not applied the way they would be if the parent were passed, and the list
            // falls back to its own defaults for the row.
            rowView = inflater.inflate(R.layout.routine_adapter, null);

            // Each lookup must find a view of the cast type in routine_adapter. An id the layout
            // lacks gives null, and the later setText or setVisibility on that field then throws.
            // A view of another type fails at the cast itself with a ClassCastException.
            listHolder.sub10 = (TextView) rowView.findViewById(R.id.sub10);
            listHolder.sub11 = (TextView) rowView.findViewById(R.id.sub11);
            listHolder.sub12 = (TextView) rowView.findViewById(R.id.sub12);
            listHolder.sub13 = (TextView) rowView.findViewById(R.id.sub13);
            listHolder.sub14 = (TextView) rowView.findViewById(R.id.sub14);
            listHolder.sub15 = (TextView) rowView.findViewById(R.id.sub15);
            listHolder.sub16 = (TextView) rowView.findViewById(R.id.sub16);
            listHolder.sub17 = (TextView) rowView.findViewById(R.id.sub17);
            // tv1 to tv7 are bound here, and tv1 is made visible further down whatever the size.
            // tvN is made visible only by the size cases whose size is N or more, so a timetable
            // of three entries reveals tv1, tv2 and tv3.
            listHolder.tv1 = (TextView) rowView.findViewById(R.id.tv1);
            listHolder.tv2 = (TextView) rowView.findViewById(R.id.tv2);
            listHolder.tv3 = (TextView) rowView.findViewById(R.id.tv3);
            listHolder.tv4 = (TextView) rowView.findViewById(R.id.tv4);
            listHolder.tv5 = (TextView) rowView.findViewById(R.id.tv5);
            listHolder.tv6 = (TextView) rowView.findViewById(R.id.tv6);
            listHolder.tv7 = (TextView) rowView.findViewById(R.id.tv7);

            //linear layouts
            listHolder.ll1 = (LinearLayout) rowView.findViewById(R.id.ll1);
            // ll2 to ll8 keep the visibility the layout gives them until one of the size cases
            // switches them on. getView itself never sets any of them back to GONE.
            listHolder.ll2 = (LinearLayout) rowView.findViewById(R.id.ll2);
            listHolder.ll3 = (LinearLayout) rowView.findViewById(R.id.ll3);
            listHolder.ll4 = (LinearLayout) rowView.findViewById(R.id.ll4);
            listHolder.ll5 = (LinearLayout) rowView.findViewById(R.id.ll5);
            listHolder.ll6 = (LinearLayout) rowView.findViewById(R.id.ll6);
            listHolder.ll7 = (LinearLayout) rowView.findViewById(R.id.ll7);
            listHolder.ll8 = (LinearLayout) rowView.findViewById(R.id.ll8);

            //linear layouts for thin line
            listHolder.llr1 = (LinearLayout) rowView.findViewById(R.id.llr1);
            // llr2 to llr8 are switched on in step with ll2 to ll8 by the same size cases. If this
            // turns out to be the last period's row, all of them are switched off again after the
            // subject loop.
            listHolder.llr2 = (LinearLayout) rowView.findViewById(R.id.llr2);
            listHolder.llr3 = (LinearLayout) rowView.findViewById(R.id.llr3);
            listHolder.llr4 = (LinearLayout) rowView.findViewById(R.id.llr4);
            listHolder.llr5 = (LinearLayout) rowView.findViewById(R.id.llr5);
            listHolder.llr6 = (LinearLayout) rowView.findViewById(R.id.llr6);
            listHolder.llr7 = (LinearLayout) rowView.findViewById(R.id.llr7);
            listHolder.llr8 = (LinearLayout) rowView.findViewById(R.id.llr8);
            /*---- visibility of linear layout for first row-----*/
            listHolder.ll1.setVisibility(View.VISIBLE);
            // ll1 and llr1 are shown on every normal row whatever the timetable size. The first
            // slot therefore appears even when mtime_tablelist is empty or holds more than seven
            // entries, where no size case matches.
            listHolder.llr1.setVisibility(View.VISIBLE);

            // The period name is shown as given, without the upper-casing that the subject codes
            // get further down.
            listHolder.sub10.setText(mperiod.get(position).getPeriodname());

            // The size is read once per call, and every column decision below is keyed to it. The
            // get(index) calls in the subject loop reach only as far as this size allows, so the
            // timetable list must not shrink while a row is being bound, or one of those reads
            // would go past the end.
            int size = mtime_tablelist.size();
            // tv1 is revealed for every size, including 0 and sizes above 7, where none of the
            // size cases below matches. The same call repeated inside each case has no further
            // effect.
            listHolder.tv1.setVisibility(View.VISIBLE);

/*---- visibility of linear layout for the remaining row-----*/

            if (size == 1) {
                // One timetable entry reveals a single column: ll2 with its line layout llr2. tv1
                // is already visible from the line above.
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
            }
            // The cases build on each other: size n reveals ll2 to ll(n+1), llr2 to llr(n+1) and
            // tv1 to tvn. For example, size 2 reveals ll2 and ll3, llr2 and llr3, and tv1 and tv2.
            // Each case tests for equality, so only one of them runs for a given size.
            if (size == 2) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);

            }
            // Within a case the calls set separate flags on separate views, so their order does
            // not matter. Here ll4 and its companions are set before ll3, and the result is the
            // same three columns.
            if (size == 3) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll4.setVisibility(View.VISIBLE);
                listHolder.tv3.setVisibility(View.VISIBLE);
                listHolder.llr4.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);
            }
            // Four entries reveal ll2 to ll5, tv1 to tv4 and llr2 to llr5, which is the size 3 set
            // plus ll5, tv4 and llr5.
            if (size == 4) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);
                listHolder.ll4.setVisibility(View.VISIBLE);
                listHolder.tv3.setVisibility(View.VISIBLE);
                listHolder.llr4.setVisibility(View.VISIBLE);
                listHolder.ll5.setVisibility(View.VISIBLE);
                listHolder.tv4.setVisibility(View.VISIBLE);
                listHolder.llr5.setVisibility(View.VISIBLE);
            }
            // Five entries add ll6, tv5 and llr6 to the size 4 set, for five visible columns after
            // the first slot.
            if (size == 5) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);
                listHolder.ll4.setVisibility(View.VISIBLE);
                listHolder.tv3.setVisibility(View.VISIBLE);
                listHolder.llr4.setVisibility(View.VISIBLE);
                listHolder.ll5.setVisibility(View.VISIBLE);
                listHolder.tv4.setVisibility(View.VISIBLE);
                listHolder.llr5.setVisibility(View.VISIBLE);
                listHolder.ll6.setVisibility(View.VISIBLE);
                listHolder.tv5.setVisibility(View.VISIBLE);
                listHolder.llr6.setVisibility(View.VISIBLE);
            }
            // Six entries add ll7, tv6 and llr7 to the size 5 set.
            if (size == 6) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);
                listHolder.ll4.setVisibility(View.VISIBLE);
                listHolder.tv3.setVisibility(View.VISIBLE);
                listHolder.llr4.setVisibility(View.VISIBLE);
                listHolder.ll5.setVisibility(View.VISIBLE);
                listHolder.tv4.setVisibility(View.VISIBLE);
                listHolder.llr5.setVisibility(View.VISIBLE);
                listHolder.ll6.setVisibility(View.VISIBLE);
                listHolder.tv5.setVisibility(View.VISIBLE);
                listHolder.llr6.setVisibility(View.VISIBLE);
                listHolder.ll7.setVisibility(View.VISIBLE);
                listHolder.tv6.setVisibility(View.VISIBLE);
                listHolder.llr7.setVisibility(View.VISIBLE);
            }
            // Seven is the largest size handled, and it reveals everything up to ll8, tv7 and
            // llr8. A timetable with eight or more entries matches none of these cases, so its row
            // shows only the first slot and tv1, and the subject loop below writes no codes for it
            // either.
            if (size == 7) {
                listHolder.ll2.setVisibility(View.VISIBLE);
                listHolder.tv1.setVisibility(View.VISIBLE);
                listHolder.llr2.setVisibility(View.VISIBLE);
                listHolder.ll3.setVisibility(View.VISIBLE);
                listHolder.tv2.setVisibility(View.VISIBLE);
                listHolder.llr3.setVisibility(View.VISIBLE);
                listHolder.ll4.setVisibility(View.VISIBLE);
                listHolder.tv3.setVisibility(View.VISIBLE);
                listHolder.llr4.setVisibility(View.VISIBLE);
                listHolder.ll5.setVisibility(View.VISIBLE);
                listHolder.tv4.setVisibility(View.VISIBLE);
                listHolder.llr5.setVisibility(View.VISIBLE);
                listHolder.ll6.setVisibility(View.VISIBLE);
                listHolder.tv5.setVisibility(View.VISIBLE);
                listHolder.llr6.setVisibility(View.VISIBLE);
                listHolder.ll7.setVisibility(View.VISIBLE);
                listHolder.tv6.setVisibility(View.VISIBLE);
                listHolder.llr7.setVisibility(View.VISIBLE);
                listHolder.ll8.setVisibility(View.VISIBLE);
                listHolder.tv7.setVisibility(View.VISIBLE);
                listHolder.llr8.setVisibility(View.VISIBLE);

            }


            // Walks the period's entries in list order. For each entry, the size case below
            // compares its day id with the day id of every timetable column and writes its subject
            // code into the text view of each column that matches. When two entries of one period
            // share a day id, the later entry's setText runs last, so the later code is the one
            // shown. A period with no entries leaves every subject column as inflated.
            for (int i = 0; i < mperiod.get(position).getArrayList().size(); i++) {

                // With one column, only timetable element 0 is read and only sub11 can be written.
                // The element count checked here is what makes get(0) valid.
                if (size == 1) {
                    // The column is considered only when its day id is one of the strings 1 to 7.
                    // A column with any other day id leaves its text view as inflated for every
                    // entry. A null day id on the timetable element throws here, because a method
                    // is called on it.
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        // The seven-branch chain comes down to one test: the entry's day id equals
                        // the column's day id, ignoring case, and is one of 1 to 7. For example,
                        // if column 0 has day id 3 and the entry has day id 3, the third branch
                        // matches and sub11 receives the code. If the entry has day id 4, no
                        // branch matches and sub11 is left as it was.
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {

                            // toUpperCase without a locale uses the device's default locale, so
                            // the result follows that locale's case rules. A null subject code
                            // would throw here. A matching entry overwrites whatever an earlier
                            // matching entry wrote to the same view.
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());

                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }

                }


                // With two columns, element 0 feeds sub11 and element 1 feeds sub12, and both
                // blocks run for every entry. If both columns carry the same day id, a single
                // matching entry therefore fills both text views with the same code.
                if (size == 2) {
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    // The same test as above, made against timetable element 1 and writing to
                    // sub12. The column blocks are independent and not chained with else, so an
                    // entry that already matched column 0 is still compared with column 1.
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                }
                // Three columns: element 0 feeds sub11, element 1 feeds sub12 and element 2 feeds
                // sub13. A worked trace, with column day ids 2, 4 and 5 and entries (4, mat) then
                // (2, eng): the first entry sets sub12 to MAT and the second sets sub11 to ENG.
                // sub13 keeps its inflated text, because no entry has day id 5.
                if (size == 3) {

                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    // Column 1 of the three-column case. It writes sub12 and uses the same
                    // equality test as column 0, only against element 1's day id.
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                    // Reading element 2 is within range only because this case runs when size is
                    // exactly 3. An entry whose day id matches this column's sets sub13.
                    if (mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                }
                // Four columns, with elements 0 to 3 feeding sub11 to sub14. The size test guards
                // every get(index) in the case, so index 3 is read only when four timetable
                // entries exist. Each entry goes through four column blocks in turn.
                if (size == 4) {
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                    if (mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                    // Element 3 feeds sub14. As in the other columns, the code of each matching
                    // entry is written in turn, and the last matching entry in the period's list
                    // is the one left showing.
                    if (mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                }
                // Five columns. The per-column block used for sizes up to 4 is repeated with
                // element 4 added, which writes to sub15.
                if (size == 5) {
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                    if (mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    // Element 4 feeds sub15, the fifth subject column. This is reached only when
                    // the timetable has exactly five or more handled entries, here exactly five.
                    if (mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }

                }
                // Six columns, up to sub16. Each entry is compared with all six column day ids, so
                // a period with k entries goes through 6 × k column checks per row. Each check
                // reads the entry again through mperiod.get(position).
                if (size == 6) {
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }

                    }
                    if (mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    // Element 5 feeds sub16. It is read only in the six- and seven-column cases,
                    // where index 5 exists.
                    if (mtime_tablelist.get(5).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }

                }
                // Seven columns, the largest case handled. Element j writes to sub1(1+j) for j
                // from 0 to 6, ending at sub17. All seven blocks run for every entry of the
                // period.
                if (size == 7) {
                    if (mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(0).getDayid())) {
                            listHolder.sub11.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(1).getDayid())) {
                            listHolder.sub12.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")) {

                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(2).getDayid())) {
                            listHolder.sub13.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(3).getDayid())) {
                            listHolder.sub14.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(4).getDayid())) {
                            listHolder.sub15.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    if (mtime_tablelist.get(5).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(5).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(5).getDayid())) {
                            listHolder.sub16.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }
                    // Element 6 feeds sub17, the last text view the subject loop can reach. A
                    // timetable entry at index 7 or later is never compared against.
                    if (mtime_tablelist.get(6).getDayid().equalsIgnoreCase("1") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("2") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("3") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("4") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("5") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("6") || mtime_tablelist.get(6).getDayid().equalsIgnoreCase("7")) {
                        if ("1".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("2".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("3".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("4".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("5".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("6".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        } else if ("7".equalsIgnoreCase(mperiod.get(position).getArrayList().get(i).getDayid()) && mperiod.get(position).getArrayList().get(i).getDayid().equalsIgnoreCase(mtime_tablelist.get(6).getDayid())) {
                            listHolder.sub17.setText(mperiod.get(position).getArrayList().get(i).getSubjectcode().toUpperCase());
                        }
                    }

                }

            }
            // Only the row of the final period hides its thin-line layouts. For example, with 6
            // periods, position 5 gives 6 == 5 + 1, so llr1 to llr8 go GONE, while position 4
            // keeps them. A break row in last place is not treated this way, because this test
            // sits inside the normal-row branch.
            if (mperiod.size() == position + 1) {
                // All eight line layouts are hidden, including llr1, which is always revealed
                // above, and those no size case revealed. These calls run after the reveals, so
                // GONE is what the last row ends up with.
                listHolder.llr1.setVisibility(View.GONE);
                listHolder.llr2.setVisibility(View.GONE);
                listHolder.llr3.setVisibility(View.GONE);
                listHolder.llr4.setVisibility(View.GONE);
                listHolder.llr5.setVisibility(View.GONE);
                listHolder.llr6.setVisibility(View.GONE);
                listHolder.llr7.setVisibility(View.GONE);
                listHolder.llr8.setVisibility(View.GONE);
            }

        } else {
            // Break rows also get a holder, and its fields are the same static ones. The lll and
            // lllr assignments below replace those stored by any earlier break row.
            RowHolder recess = new RowHolder();
            // The recess layout is looked up with the same ids, ll1 to ll8 and llr1 to llr8. It
            // must declare them as LinearLayouts, or the casts below throw. As with the subject
            // row, the null root means no layout params are generated against the list for the
            // row's root.
            rowView = inflater.inflate(R.layout.recess, null);

            //linear layouts
            recess.lll1 = (LinearLayout) rowView.findViewById(R.id.ll1);
            // These are kept in the lll set, so the ll fields still point at the most recent
            // subject row rather than at this break row.
            recess.lll2 = (LinearLayout) rowView.findViewById(R.id.ll2);
            recess.lll3 = (LinearLayout) rowView.findViewById(R.id.ll3);
            recess.lll4 = (LinearLayout) rowView.findViewById(R.id.ll4);
            recess.lll5 = (LinearLayout) rowView.findViewById(R.id.ll5);
            recess.lll6 = (LinearLayout) rowView.findViewById(R.id.ll6);
            recess.lll7 = (LinearLayout) rowView.findViewById(R.id.ll7);
            recess.lll8 = (LinearLayout) rowView.findViewById(R.id.ll8);

            //linear layouts for thin line
            recess.lllr1 = (LinearLayout) rowView.findViewById(R.id.llr1);
            // lllr1 to lllr8 are the recess layout's line layouts, looked up with the same ids the
            // subject row uses for llr1 to llr8.
            recess.lllr2 = (LinearLayout) rowView.findViewById(R.id.llr2);
            recess.lllr3 = (LinearLayout) rowView.findViewById(R.id.llr3);
            recess.lllr4 = (LinearLayout) rowView.findViewById(R.id.llr4);
            recess.lllr5 = (LinearLayout) rowView.findViewById(R.id.llr5);
            recess.lllr6 = (LinearLayout) rowView.findViewById(R.id.llr6);
            recess.lllr7 = (LinearLayout) rowView.findViewById(R.id.llr7);
            recess.lllr8 = (LinearLayout) rowView.findViewById(R.id.llr8);

/*---- visibility of linear layout for the remaining row-----*/


            int size = mtime_tablelist.size();

            // Break rows follow the same count rule as subject rows, but they have no text views:
            // size n reveals lll2 to lll(n+1) and lllr2 to lllr(n+1). lll1 and lllr1 are never
            // touched, so they keep whatever visibility the recess layout declares.
            if (size == 1) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);

            }
            // Two entries reveal lll2 and lll3 together with their line layouts, matching the two
            // columns a subject row would show.
            if (size == 2) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);

            }
            // Three entries reveal lll2 to lll4 and lllr2 to lllr4, so a break row lines up with a
            // three-column subject row above and below it.
            if (size == 3) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);
                recess.lll4.setVisibility(View.VISIBLE);
                recess.lllr4.setVisibility(View.VISIBLE);


            }
            // Four entries reveal lll2 to lll5 and lllr2 to lllr5.
            if (size == 4) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);
                recess.lll4.setVisibility(View.VISIBLE);
                recess.lllr4.setVisibility(View.VISIBLE);
                recess.lll5.setVisibility(View.VISIBLE);
                recess.lllr5.setVisibility(View.VISIBLE);
            }
            // Five entries add lll6 and lllr6 to the four-entry set.
            if (size == 5) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);
                recess.lll4.setVisibility(View.VISIBLE);
                recess.lllr4.setVisibility(View.VISIBLE);
                recess.lll5.setVisibility(View.VISIBLE);
                recess.lllr5.setVisibility(View.VISIBLE);
                recess.lll6.setVisibility(View.VISIBLE);
                recess.lllr6.setVisibility(View.VISIBLE);

            }
            // Six entries reveal lll2 to lll7 and their line layouts.
            if (size == 6) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);
                recess.lll4.setVisibility(View.VISIBLE);
                recess.lllr4.setVisibility(View.VISIBLE);
                recess.lll5.setVisibility(View.VISIBLE);
                recess.lllr5.setVisibility(View.VISIBLE);
                recess.lll6.setVisibility(View.VISIBLE);
                recess.lllr6.setVisibility(View.VISIBLE);
                recess.lll7.setVisibility(View.VISIBLE);
                recess.lllr7.setVisibility(View.VISIBLE);

            }

            // Seven entries reveal up to lll8 and lllr8. A size of 0, or of eight or more, reveals
            // nothing beyond what the layout declares. No text is set on a break row, and its line
            // layouts are not hidden even when it is the last row.
            if (size == 7) {
                recess.lll2.setVisibility(View.VISIBLE);
                recess.lllr2.setVisibility(View.VISIBLE);
                recess.lll3.setVisibility(View.VISIBLE);
                recess.lllr3.setVisibility(View.VISIBLE);
                recess.lll4.setVisibility(View.VISIBLE);
                recess.lllr4.setVisibility(View.VISIBLE);
                recess.lll5.setVisibility(View.VISIBLE);
                recess.lllr5.setVisibility(View.VISIBLE);
                recess.lll6.setVisibility(View.VISIBLE);
                recess.lllr6.setVisibility(View.VISIBLE);
                recess.lll7.setVisibility(View.VISIBLE);
                recess.lllr7.setVisibility(View.VISIBLE);
                recess.lll8.setVisibility(View.VISIBLE);
                recess.lllr8.setVisibility(View.VISIBLE);

            }

        }
        // This is always a view inflated in this call from one of the two layouts, never the
        // convertView that was passed in.
        return rowView;
    }

    /**
     * Hides slots 2 to 8 and their line layouts on the break row held in the static fields,
     * leaving lll1 and lllr1 as they are. It acts on the row stored by the most recent recess call
     * to getView. If no break row has been built yet, the fields are null, and the first call
     * throws a NullPointerException.
     */
    private void Visibility_gone1() {
        // The calls go through the class name because the fields are static, so no holder instance
        // is needed. The order of the calls does not matter, since each sets a separate view.
        RowHolder.lll2.setVisibility(View.GONE);
        RowHolder.lll3.setVisibility(View.GONE);
        RowHolder.lll4.setVisibility(View.GONE);
        RowHolder.lll5.setVisibility(View.GONE);
        RowHolder.lll6.setVisibility(View.GONE);
        RowHolder.lll7.setVisibility(View.GONE);
        RowHolder.lll8.setVisibility(View.GONE);
        RowHolder.lllr2.setVisibility(View.GONE);
        RowHolder.lllr3.setVisibility(View.GONE);
        RowHolder.lllr4.setVisibility(View.GONE);
        RowHolder.lllr5.setVisibility(View.GONE);
        RowHolder.lllr6.setVisibility(View.GONE);
        RowHolder.lllr7.setVisibility(View.GONE);
        RowHolder.lllr8.setVisibility(View.GONE);
    }

    /**
     * Hides every slot, every line layout and tv1 to tv7 on the subject row last stored in the
     * static fields, undoing the reveals that getView makes. Like the other helper, it needs a
     * subject row to have been bound first: with null fields, its first call throws.
     */
    private void Visibility_gone() {
        // Unlike getView, which never touches ll1's visibility after revealing it, this helper
        // hides the first slot as well, so the stored row ends up with no visible column
        // containers.
        RowHolder.ll1.setVisibility(View.GONE);
        RowHolder.ll2.setVisibility(View.GONE);
        RowHolder.ll3.setVisibility(View.GONE);
        RowHolder.ll4.setVisibility(View.GONE);
        RowHolder.ll5.setVisibility(View.GONE);
        RowHolder.ll6.setVisibility(View.GONE);
        RowHolder.ll7.setVisibility(View.GONE);
        RowHolder.ll8.setVisibility(View.GONE);
        RowHolder.llr1.setVisibility(View.GONE);
        RowHolder.llr2.setVisibility(View.GONE);
        RowHolder.llr3.setVisibility(View.GONE);
        RowHolder.llr4.setVisibility(View.GONE);
        RowHolder.llr5.setVisibility(View.GONE);
        RowHolder.llr6.setVisibility(View.GONE);
        RowHolder.llr7.setVisibility(View.GONE);
        RowHolder.llr8.setVisibility(View.GONE);
        // tv1 is hidden here too, although getView shows it on every subject row, so after this
        // call none of tv1 to tv7 stays visible on the stored row.
        RowHolder.tv1.setVisibility(View.GONE);
        RowHolder.tv2.setVisibility(View.GONE);
        RowHolder.tv3.setVisibility(View.GONE);
        RowHolder.tv4.setVisibility(View.GONE);
        RowHolder.tv5.setVisibility(View.GONE);
        RowHolder.tv6.setVisibility(View.GONE);
        RowHolder.tv7.setVisibility(View.GONE);

    }

}

/*
 * Carries two string values, PushNotificationSuccess and PushNotificationMessage, through plain
 * getters and setters that do no checking; both stay null until set.
 */
package com.valdanix.schoolsapp;

public class Resend_notification_utills {

	public String getPushNotificationSuccess() {
		return PushNotificationSuccess;
	}

	public void setPushNotificationSuccess(String pushNotificationSuccess) {
		PushNotificationSuccess = pushNotificationSuccess;
	}

	public String getPushNotificationMessage() {
		return PushNotificationMessage;
	}

	public void setPushNotificationMessage(String pushNotificationMessage) {
		PushNotificationMessage = pushNotificationMessage;
	}

	private String PushNotificationSuccess;
	private String PushNotificationMessage;

}

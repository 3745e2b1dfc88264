package com.ixrorio.kuronekopayment;

public final class R {
	public static final class string{
		public static final int deliver_dialog_title = 0x7f06002f;
		public static final int deliver_dialog_message = 0x7f060030;
		public static final int deliver_dialog_retry_button = 0x7f060031;
		public static final int deliver_dialog_cancel_button = 0x7f060032;
		public static final int deliver_dialog_ok_button = 0x7f060033;
		public static final int deliver_mail_subject = 0x7f060034;
		public static final int deliver_mail_text = 0x7f060035;
		public static final int deliver_mail_intent_title = 0x7f060036;

		public static final int error_message_get_transaction_id = 0x7f060037;
		public static final int error_message_item_deliver = 0x7f060038;
		public static final int error_message_in_app_billing = 0x7f060039;
		public static final int error_message_user_canceled = 0x7f06003a;
		public static final int error_message_item_unavailable = 0x7f06003b;
		public static final int error_message_billing_unsupported = 0x7f06003c;
		public static final int error_message_signature_verify = 0x7f06003d;
		public static final int error_message_item_deliver_cancel = 0x7f06003e;
	}
}

package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.core.content.ContextCompat;

import app.ui.Logger;

/**
 * Hands the text of each incoming SMS to onSmsReceived while registered. Incoming SMS broadcasts
 * reach the app only with the RECEIVE_SMS permission; without it nothing arrives.
 */
public abstract class SmsReceiver extends BroadcastReceiver {

    private boolean registered;

    public abstract void onSmsReceived(String smsContent);

    public void register(Context context) {
        if (context == null || registered) return;
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_EXPORTED);
        registered = true;
    }

    public void unregister(Context context) {
        if (context == null || !registered) return;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) return;
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) return;
        // A long message arrives in parts; they are joined in order.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        onSmsReceived(body.toString());
    }
}

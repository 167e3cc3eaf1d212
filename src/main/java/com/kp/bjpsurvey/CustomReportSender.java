package com.kp.bjpsurvey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Offers the crash report as an e-mail (subject AppConstants.APP_CRASH_FROM) in the user's mail
 * app; the user picks the recipient and decides whether to send it.
 */
public class CustomReportSender implements ReportSender {

    private final Context context;

    public CustomReportSender(Context context) {
        this.context = context;
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.APP_CRASH_FROM);
        intent.putExtra(Intent.EXTRA_TEXT, report.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Shows the paid garage ticket number as a QR code sized to 90% of the screen width, with an
 * optional "leave until" time and a back button that pops this screen. Both values come from
 * AppPreferences. The QR bitmap is built on the main thread 250 ms after the view is created, and
 * the progress view is hidden only when that bitmap is set. If the stored ticket number is empty,
 * no QR is scheduled and an exception is sent to the crash reporter instead.
 */
package app.garage.ticket;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import crash.CrashReporter;
import app.ui.fragments.BaseFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.gallevex.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GarageExitQrCodeFragment extends BaseFragment {

    @Override
    public String getFragmentLogName() {
        return "GaragesExitQRCodeFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Elevation is also removed on every resume, so it is restored when the user returns from
        // another screen.
        getMainActivity().removeToolbarElevation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a screen view is logged each time this screen comes back to the
        // foreground, and the drawer is locked again.
        getHelper().getAnalytics().logScreenView("GaragesExitQRCode", getFragmentLogName());
        getMainActivity().removeToolbarElevation();
        setDrawerLock(true);
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garage_exit_qr_code, container, false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The QR is a square of 90% of the display width; for example, 1080 px wide gives
        // (int)(1080 * 0.9) = 972 px per side.
        int qrcodeWidth = (int) (displayMetrics.widthPixels * 0.9f);

        final ImageView imageView = view.findViewById(R.id.exit_qr_code_image);
        final View progressBar = view.findViewById(R.id.exit_qr_code_progress);

        // A null or empty ticket number takes the else branch, so no QR is drawn and the progress
        // view stays as laid out.
        if (!TextUtils.isEmpty(AppPreferences.getGaragesPaidTicketNo(getContext()))) {
            // A Handler built with no Looper binds to the calling thread's looper, so the Runnable
            // runs on the UI thread after 250 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached during the delay; without this check
                    // getActivity() below would be null.
                    if (getActivity() == null) {
                        return;
                    }
                    QRCodeWriter writer = new QRCodeWriter();

                    try {
                        // Reads the preference again at run time rather than reusing the value
                        // checked before scheduling.
                        BitMatrix bitMatrix = writer.encode(AppPreferences.getGaragesPaidTicketNo(getActivity()), BarcodeFormat.QR_CODE, qrcodeWidth, qrcodeWidth);
                        int width = bitMatrix.getWidth();
                        int height = bitMatrix.getHeight();
                        // RGB_565 has no alpha channel, which is enough for a picture that is only
                        // black and white.
                        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                        // Copies the matrix pixel by pixel: set modules become black and unset
                        // modules become white.
                        for (int x = 0; x < width; x++) {
                            for (int y = 0; y < height; y++) {
                                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        imageView.setImageBitmap(bmp);
                    } catch (WriterException e) {
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }, 250);
        } else {
            CrashReporter.getInstance().recordException(new Exception("Empty garages ticket number"));
        }

        TextView leaveUntilDate = view.findViewById(R.id.leave_until_date);
        long leaveUntilDateInMillis = AppPreferences.getGaragesLeaveUntilTimeInMillis(getContext());

        // A stored time of 0 or below counts as "no limit" and hides the label.
        if (leaveUntilDateInMillis > 0) {
            leaveUntilDate.setVisibility(View.VISIBLE);

            // Formats in the device's default time zone and locale, giving day.month.year, then a
            // 24-hour time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
            Date date = new Date(leaveUntilDateInMillis);

            String info = getContext().getString(R.string.garage_ticket_leave_until_modal_text);
            // A literal "{0}" replacement, not MessageFormat, so the string resource must contain
            // that exact token.
            info = info.replace("{0}", dateFormat.format(date));

            leaveUntilDate.setText(info);
        } else {
            leaveUntilDate.setVisibility(View.GONE);
        }

        View backButton = view.findViewById(R.id.exit_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentChanger().popFragment();
            }
        });

        return view;
    }
}

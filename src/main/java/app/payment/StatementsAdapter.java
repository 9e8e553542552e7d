/*
 * Shows statements and invoices together in one RecyclerView list, newest first, and lets each row
 * download, open or share its bill as a PDF. A bill counts as downloaded when a non-empty file
 * with its derived name exists in the app's external Downloads directory, so the file system holds
 * the download state. Tapping download builds a URL from the user's invoices base URL, the bill's
 * link, the auth token and the bill id, then runs FileDownloadTask. Its callbacks update the row
 * if it still shows the same bill, or rebind the bill's position otherwise, and open the file on
 * success. Open and share pass a file URI from ResourceUtils to other apps through intents.
 */
package app.payment;

import app.session.GallevexData;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallevex.R;
import com.gallevex.model.business.GallevexBaseBill;
import com.gallevex.model.business.GallevexInvoice;
import com.gallevex.model.business.GallevexStatement;
import com.belnenor.pangousa.app.analytics.GeneralAnalytics;

import app.ui.FileDownloadTask;
import app.ui.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatementsAdapter extends RecyclerView.Adapter<StatementsAdapter.BillViewHolder> {

    public final InvoicesBaseFragment fragment;

    /**
     * Both lists are merged and sorted once in the constructor; nothing in this class changes the
     * list afterwards, so positions match indexes in it.
     */
    public List<GallevexBaseBill> bills;

    /**
     * Computed once from the fragment's activity, so the fragment must be attached when the
     * adapter is built.
     */
    public final String downloadDirectory;

    public StatementsAdapter(InvoicesBaseFragment fragment, List<GallevexStatement> statements, List<GallevexInvoice> invoices) {
        super();
        this.fragment = fragment;
        bills = new ArrayList<>();
        // Null or empty lists are skipped, so either may be absent and the adapter may end up with
        // no rows.
        if (statements != null && !statements.isEmpty()) {
            bills.addAll(statements);
        }
        if (invoices != null && !invoices.isEmpty()) {
            bills.addAll(invoices);
        }
        // newest first
        Collections.sort(bills, new Comparator<GallevexBaseBill>() {
            @Override
            public int compare(GallevexBaseBill o1, GallevexBaseBill o2) {
                // Arguments are reversed for descending order: sort dates 100 and 200 put 200
                // first. Long.compare avoids the overflow a subtraction could hit.
                return Long.compare(o2.getSortDate(), o1.getSortDate());
            }
        });

        downloadDirectory = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    @Override
    public int getItemCount() {
        return bills != null ? bills.size() : 0;
    }

    public final boolean isValidFile(File file) {
        // An empty file counts as not downloaded, so a zero-byte leftover brings back the download
        // icon.
        return file.exists() && file.length() > 0;
    }

    public final File getBillFile(GallevexBaseBill bill) {
        return new File(new File(downloadDirectory), getBillFileName(bill));
    }

    public final String getBillFileName(GallevexBaseBill bill) {
        // Backslashes and slashes in the bill number become underscores so the number cannot add
        // directory levels; number 12/34 appears as 12_34. The same name is passed to
        // FileDownloadTask.
        return "Acme_" + bill.getBillType() + "_" + bill.getBillNumber().replace("\\", "_").replace("/", "_") + ".pdf";
    }

    public final boolean isBillDownloaded(GallevexBaseBill bill) {
        return isValidFile(getBillFile(bill));
    }

    public final void openPdfFile(File file) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // From N on, only the URI and a read grant are set, with no explicit type. Older versions
        // set the PDF type and go through a chooser titled with the open-error string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target.setData(ResourceUtils.getFileUri(file, fragment.getActivity()));
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            target.setDataAndType(ResourceUtils.getFileUri(file, fragment.getActivity()),
                    "application/pdf");
            target = Intent.createChooser(target, fragment.getString(R.string.file_open_error_title));
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fragment.startActivity(target);
    }


    public final void sharePdfFile(GallevexBaseBill bill, File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, ResourceUtils.getFileUri(file, fragment.getActivity()));
        // Invoices and statements differ only in the subject and chooser title strings.
        if (bill instanceof GallevexInvoice) {
            share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.invoice_share_download));
            fragment.startActivity(Intent.createChooser(share,
                    fragment.getString(R.string.invoice_share_title)));

        } else {
            share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.statement_share_download));
            fragment.startActivity(Intent.createChooser(share,
                    fragment.getString(R.string.statement_share_title)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {

        final GallevexBaseBill bill = bills.get(position);
        holder.numberText.setText(bill.getBillNumber());
        holder.nameText.setText(bill.getBillName());
        holder.amountText.setText(GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(bill.getBillAmount()));
        holder.dateText.setText(bill.getFormattedDate());

        // Rows are recycled, so both branches set all three icons, and the progress of a download
        // started from this row for a previous bill is hidden, to avoid stale state from it.
        holder.progressContainer.setVisibility(View.GONE);
        // Checked against the disk on every bind, so a file downloaded earlier shows view and send
        // at once.
        if (isBillDownloaded(bill)) {
            holder.viewIcon.setVisibility(View.VISIBLE);
            holder.sendIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.viewIcon.setVisibility(View.GONE);
            holder.sendIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

        // Zero or negative amounts to pay hide this line.
        if (bill.getAmountToPay() > 0) {
            holder.amountToPayText.setVisibility(View.VISIBLE);
            holder.amountToPayText.setText(fragment.getString(R.string.amount_to_pay) + ": " + GallevexData.getGallevexUser().getFormattedValueWithCurrencySymbol(bill.getAmountToPay()));
        }else {
            holder.amountToPayText.setVisibility(View.GONE);
        }

        holder.viewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_Statements_View);
                openPdfFile(getBillFile(bill));
            }
        });

        holder.sendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_Statements_Send);
                sharePdfFile(bill,getBillFile(bill));
            }
        });

        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralAnalytics.traceMixPanelAndAppFlyer(fragment.getActivity(), GeneralAnalytics.AnalyticsEvent.Premium_Statements_Download);
                // Progress replaces the download icon until one of the callbacks runs.
                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);

                String productUrl = GallevexData.getGallevexUser().sysInformation.invoicesURL;
                // A slash is added only when missing, so a base ending in "docs" or "docs/" both
                // give "docs/" before the link.
                String url = productUrl.endsWith("/") ? productUrl : productUrl + "/";
                // Concatenated in this order: download link, token, "&", the product id key, "="
                // and the bill's unique id.
                url += bill.getDownloadLink() + GallevexData.getAuthenticationTokenStringWithoutPrefix() + "&" + bill.getDownloadProductId() + "=" + bill.getBillUniqueId();
                new FileDownloadTask(url, getBillFileName(bill), new FileDownloadTask.DownloadCallback() {
                    @Override
                    public void fileDownloadFailed(String message) {

                        // The download can finish after the fragment is gone, so views are touched
                        // only while it still has a valid context. A row recycled for another bill
                        // meanwhile is left to that bill; this bill's row is bound again instead.
                        if (fragment.hasValidContext()) {
                            // getBindingAdapterPosition returns NO_POSITION for an unbound row,
                            // which differs from the bill's index, so such a row also takes the
                            // rebind branch.
                            if (holder.getBindingAdapterPosition() == bills.indexOf(bill)) {
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                // viewIcon is not touched, since it was already hidden while the
                                // download icon showed.
                                holder.sendIcon.setVisibility(View.GONE);
                                holder.progressContainer.setVisibility(View.GONE);
                            } else {
                                notifyItemChanged(bills.indexOf(bill));
                            }
                            fragment.getMainActivity().showShortSnackBar(message);
                        }
                    }

                    @Override
                    public void fileDownloadSuccessful(String filePath) {
                        if (fragment.hasValidContext()) {
                            // A reported success whose file is missing or empty puts the row back
                            // into the download state. A row recycled for another bill meanwhile
                            // is left to that bill; this bill's row is bound again from the file.
                            boolean rowShowsBill = holder.getBindingAdapterPosition() == bills.indexOf(bill);
                            if (!rowShowsBill) {
                                // Rebinding checks the file on disk again, so the bill's current
                                // row picks up the right icons whichever way the file check goes.
                                notifyItemChanged(bills.indexOf(bill));
                            }
                            if (isValidFile(new File(filePath))) {
                                if (rowShowsBill) {
                                    holder.viewIcon.setVisibility(View.VISIBLE);
                                    holder.sendIcon.setVisibility(View.VISIBLE);
                                    holder.progressContainer.setVisibility(View.GONE);
                                }
                                // The file opens whether or not the row still shows this bill.
                                openPdfFile(new File(filePath));
                            } else if (rowShowsBill) {
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                holder.sendIcon.setVisibility(View.GONE);
                                holder.progressContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }, fragment.getActivity()).execute();
            }
        });
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single row layout serves statements and invoices alike, as no view types are defined.
        return new BillViewHolder(fragment.getLayoutInflater().inflate(R.layout.recycler_view_bill_row, parent, false));
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only sets content and listeners.
         */
        public TextView numberText, nameText, dateText, amountText, amountToPayText;
        public ImageView downloadIcon, viewIcon, sendIcon;
        public ViewGroup progressContainer;
        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.pgo_txt_bill_number);
            nameText = itemView.findViewById(R.id.pgo_txt_bill_name);
            dateText = itemView.findViewById(R.id.pgo_txt_bill_date);
            amountText = itemView.findViewById(R.id.pgo_txt_bill_amount);
            amountToPayText = itemView.findViewById(R.id.pgo_txt_bill_amount_to_pay);
            downloadIcon = itemView.findViewById(R.id.pgo_img_download);
            viewIcon = itemView.findViewById(R.id.pgo_img_view);
            sendIcon = itemView.findViewById(R.id.pgo_img_send);
            progressContainer = itemView.findViewById(R.id.pgo_progress_container);
        }
    }
}

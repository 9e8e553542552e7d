package app.payment;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.session.TestSession;

import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.model.VehicleData;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Pro user whose Plus charge is unpaid gets the debt dialog from 'receipts', its unpaid documents list the statement, and the pay sheet checks the amount typed. */
@RunWith(RobolectricTestRunner.class)
public class OverdueStatementsTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void unpaidStatementIsListed() throws Exception {
        TestSession.signIn("600150015");
        List<String> done = new CopyOnWriteArrayList<>();
        GallevexServices.ParsedServiceListener replies = new GallevexServices.ParsedServiceListener() {
            @Override public void onServiceSuccess(GallevexServices.Services s, List<? extends Parseable> r) { done.add(s.name()); }
            @Override public void onServiceError(GallevexServices.Services s, GallevexServiceError e) { done.add("error " + s); }
        };
        VehicleData car = new VehicleData();
        car.newPlate = "KR15DBT";
        car.newState = "PL";
        GallevexServices.addVehicle(car, false, replies);
        GallevexServices.updateAdditionalServices(3, 1, replies); // Plus ordered; billing takes no payment
        await(() -> done.size() == 2);

        TestSession.signIn("600150015"); // the account now carries the unpaid charge
        MainActivityV2 main = TestSession.startMain(null);
        main.findViewById(R.id.gallevex_tv_menu_receipts_txt).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_d_j") instanceof DebtDialogFragment);
        DebtDialogFragment debt = (DebtDialogFragment) main.getSupportFragmentManager().findFragmentByTag("pgo_d_j");
        debt.getDialog().findViewById(R.id.pgo_btn_unpaid_docs).performClick();
        OverdueInvoicesFragment overdue = awaitScreen(main, OverdueInvoicesFragment.class);
        await(() -> overdue.adapter != null);
        assertEquals(1, overdue.adapter.getItemCount());
        overdue.recyclerView.measure(0, 0);
        overdue.recyclerView.layout(0, 0, 1080, 1920); // lays out and binds the statement's row
        StatementsAdapter.BillViewHolder row = (StatementsAdapter.BillViewHolder) overdue.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(overdue.adapter.bills.get(0).getFormattedDate(), row.dateText.getText().toString());
        assertEquals(View.VISIBLE, row.amountToPayText.getVisibility()); // unpaid: the amount to pay shows

        overdue.debtButton.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_d_k") instanceof PayDebtDialogFragment
                && main.getSupportFragmentManager().findFragmentByTag("pgo_d_k").getView() != null);
        PayDebtDialogFragment pay = (PayDebtDialogFragment) main.getSupportFragmentManager().findFragmentByTag("pgo_d_k");
        TextInputEditText amount = pay.requireView().findViewById(R.id.amountInput);
        View payButton = pay.requireView().findViewById(R.id.payButton);
        amount.setText("."); // the user starts typing ".5"
        assertFalse(payButton.isEnabled());
        amount.setText(Double.toString(pay.debtAmount));
        assertTrue(payButton.isEnabled());
    }
}

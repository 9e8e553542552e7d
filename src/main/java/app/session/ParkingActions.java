/*
 * Declares two operations: starting parking for a CarStatus with pole, timing, customer and
 * payment details reported to a ParsedServiceListener, and mailing a session with optional void
 * transaction ids.
 */
package app.session;

import com.gallevex.model.user.CarStatus;
import com.gallevex.utils.ParkingType;
import com.belnenor.pangousa.utils.GallevexServices;

public interface ParkingActions {
    void startParkingWithMessage(CarStatus carStatus, int poleNo, String plannedEndTime, Object duration, String customerPhone, int customerTippedMin, ParkingType paymentStatus, GallevexServices.ParsedServiceListener psListener);
    void sendSessionToMail(Integer... voidTransactions);
}

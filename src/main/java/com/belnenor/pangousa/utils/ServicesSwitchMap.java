/*
 * Builds, once when the class loads, a table that gives each constant of the
 * GallevexServices.Services enum a fixed small integer, so other code can branch on a service by
 * that number. The static block sizes the table from the enum as it is loaded at run time. It then
 * writes one literal per constant it knows, each inside its own guard, so a constant missing from
 * the loaded enum leaves its slot at zero and the rest are still filled. Nothing is written after
 * initialisation; callers only read the public array.
 */
package com.belnenor.pangousa.utils;

/**
 * Maps each {@link GallevexServices.Services} constant's ordinal to the case index
 * used when switching over the services.
 */
public class ServicesSwitchMap {

    /**
     * Indexed by GallevexServices.Services ordinal, holding the case index for that constant. Case
     * indices run 1 to 88 and 0 is kept for "no case", so a switch on
     * servicesOrdinals[service.ordinal()] sends unlisted or missing constants to its default
     * branch. The JVM finishes this static initialiser before any other thread can use the class,
     * so readers always see the fully built array.
     */
    public static final int[] servicesOrdinals;

    static {
        // Sizing from values().length ties the table to the enum actually loaded, so every
        // ordinal() of that enum is a valid index, and a constant with no statement below keeps
        // Java's default int of zero. For example, an enum with 90 constants gives 90 slots: the
        // 88 named below get their numbers and the two others stay 0. Only the length of the array
        // that values() returns is used.
        servicesOrdinals = new int[GallevexServices.Services.values().length];
        // If the loaded enum no longer has the named constant, this reference throws
        // NoSuchFieldError. Catching it separately for each statement means only that one mapping
        // is skipped and the block goes on, instead of class initialisation failing and leaving
        // the whole class unusable. No other throwable is caught.
        try {
            // The stored value is the literal on the right, not the ordinal. If PUT_REGISTER_PHONE
            // sits at ordinal 0, slot 0 holds 1; if it sat at ordinal 40, slot 40 would hold 1.
            // Reordering the enum changes which slot is written but never the number a constant
            // maps to.
            servicesOrdinals[GallevexServices.Services.PUT_REGISTER_PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        // Numbers rise by one per statement in source order, so the order of these blocks fixes
        // each constant's number, not the order of the enum. Inserting a new block in the middle
        // without renumbering the blocks after it would give two constants the same number.
        try {
            // The field lookup comes before ordinal() and before the array store. When the lookup
            // fails, nothing in the array is touched, so there is never a half-written entry to
            // undo in the catch.
            servicesOrdinals[GallevexServices.Services.PUT_CODE_VALIDATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_VERIFY_CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_COUNTRIES_WITH_GPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.RENLAZA_GET_BEST_AREA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.RENLAZA_GET_PARKING_ROUTE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.RENLAZA_GET_LINE_TO_DRAW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_INBOX_MESSAGES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_MANDATORY_UPDATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_PARKING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_PARKING_HISTORY_SESSIONS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_STATES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_CITIES_ONLY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_ZONES_ONLY.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_MIN_ZONES.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_VALIDATION_CODE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_COUPONS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_FAVORITES_COUPONS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_ACCOUNT_DETAILS.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_CAR_WASHES_CHARGES.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_INVOICES_FOR_MONTH.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_USER_STATEMENTS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_OVERDUED_USER_STATEMENTS.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_INVITATIONS.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GENERATE_INVITATION_LINK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_HIGHWAYS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_VEHICLE_TYPES.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_COUNTRIES.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.GET_GET_HIGHWAY_TICKETS.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}

        // Constants are resolved by their exact name, so mixed-case names such as
        // GET_CheckIFNeedDCBForService must match the enum character for character. A constant
        // renamed only in letter case counts as missing: it lands in the catch and gets no number.
        try {
            servicesOrdinals[GallevexServices.Services.GET_CheckIFNeedDCBForService.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_SET_SETTINGS.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.REPORT_COUPON_CLICK.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.REDEEM_COUPON.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.SCAN_COUPON.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.UPDATE_FAVORITES_COUPONS.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_UPDATE_LOCATION.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_FCM_TOKEN.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_UPDATE_PROMOTION_CODE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_SEND_INVITATION.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_DELETE_INVITATION.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_CHECK_PRICE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_BUY_TICKET.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_ASSIGN_VEHICLE_TO_HIGHWAYS.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_REFUND_HIGHWAY_TICKET.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_DELETE_ACCOUNT.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetGaragesTicketPrice.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_PayGaragesTicket.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetGaragesTickets.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_SetAutomaticTopUp.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetFuelStationsList.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetPumpStatus.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_PayOpenOrder.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetFuelStatus.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_StartPrepaidRefueling.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.POST_GetFuelHistory.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}

        // Numbering does not restart when the name prefix changes. PUT_STOP_PARKING_SPACE gets 56
        // directly after POST_GetFuelHistory's 55, so a prefix says nothing about which range a
        // constant's number falls in.
        try {
            servicesOrdinals[GallevexServices.Services.PUT_STOP_PARKING_SPACE.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_ADD_DRIVER.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_ADD_VEHICLE.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_DELETE_DRIVER.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_DELETE_VEHICLE.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_LOGIN.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_START_PARKING_SPACE.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_START_PARKING_MESSAGE.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_UPDATE_DRIVER.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_UPDATE_USER_DETAILS.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_UPDATE_VEHICLE_WITH_PERMIT.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.CHECK_PARKING_LOCATION.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.UPDATE_CREDIT_CARD_CVV.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_EXTEND_PARKING.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_USER_RATING.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}

        // Each constant appears exactly once. If the same constant were written in two blocks, the
        // later store would overwrite the earlier one, and the first number would never be
        // returned for it.
        try {
            servicesOrdinals[GallevexServices.Services.GET_ZONE_DETAILS.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.SEND_SESSIONS_TO_EMAIL.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_UPDATE_ADDITIONAL_SERVICES.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}

        // A missing constant affects only its own block. If UPGRADE_FROM_OLDER_VERSION were
        // absent, no slot would receive 74, and PUT_CHARGE_CREDIT_CARD would still get 75 and
        // every later block its usual number, because each literal is fixed rather than counted at
        // run time.
        try {
            servicesOrdinals[GallevexServices.Services.UPGRADE_FROM_OLDER_VERSION.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_CHARGE_CREDIT_CARD.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_CHARGE_CREDIT_CARD_CVV.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_CHARGE_PHONE_BILL.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_GET_DCB_OPERATOR.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_GET_CARWASH_STATIONS.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}

        // PUT_GET_CARWASH_STATIONS and PUT_GET_CARWASH_STATIONS_v2 are separate constants with
        // separate slots, 79 and 80 here. A lookup for one never returns the other's number, so
        // code that reads the table sees them as distinct cases.
        try {
            servicesOrdinals[GallevexServices.Services.PUT_GET_CARWASH_STATIONS_v2.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_CHARGE_CARWASH.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_GET_WWWASH_PROGRAMS.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_GET_WWWASH_SERVICES.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_ChargeCarWashProgram.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_ChargeCarWashSelfService.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_CreateBusinessAccount.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}

        try {
            servicesOrdinals[GallevexServices.Services.PUT_UpdateCompanyDetails.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}

        // This is the last mapping, and 88 is the largest value the table holds. A lookup
        // therefore returns either 0, for a constant with no block above, or a number from 1 to
        // 88. A constant added to the enum later also reads 0 until a block with the next number,
        // 89, is added here.
        try {
            servicesOrdinals[GallevexServices.Services.GET_ACCOUNT_SUMMARY.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
    }
}

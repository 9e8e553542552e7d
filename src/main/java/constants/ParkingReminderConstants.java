package constants;

/** Parking-reminder defaults. */
public final class ParkingReminderConstants {
    /** Minutes before the paid time ends; the same as the default of the reminder_before_duration setting. */
    public static final int reminderMinutes = 5;

    private ParkingReminderConstants() {
    }
}

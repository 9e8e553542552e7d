/*
 * Keeps the bug-report settings for the running process in one lazily created shared instance
 * whose fields callers read and write through plain getters and setters, with nothing written to
 * storage. Defaults: bug reporting enabled, email field shown and required, success dialog shown,
 * and comment and screenshot optional. Whether each report type is enabled is not kept here but
 * passed to and read from ReportTypesManager. Minimum comment lengths per report type live in a
 * local map.
 */
package com.instabug.bug.settings;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.instabug.bug.extendedbugreport.ExtendedBugReport;
import com.instabug.bug.model.ExtraReportField;
import com.instabug.bug.model.ReportCategory;
import com.instabug.library.Feature;
import com.instabug.library.OnSdkDismissCallback;
import com.instabug.library.internal.video.ScreenRecordingEvent;
import com.instabug.library.internal.video.customencoding.VideoEncoderConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains information about the current run of the SDK.
 */
public class PerSessionSettings {
    /**
     * Created by the first getInstance call and shared by every later caller, so any setter call
     * changes what all other readers see.
     */
    private static PerSessionSettings perSessionSettings;
    /**
     * Package-private, so classes in this package can change it without the setter; it starts at
     * 0.
     */
    int welcomeScreenState = 0;
    private boolean commentFieldRequired = false;
    private boolean screenshotRequired = false;
    /**
     * Only ENABLED counts as on: isBugReportingStateEnabled returns false for every other state.
     */
    private Feature.State bugReportingState = Feature.State.ENABLED;
    private boolean shouldShowSuccessDialog = true;
    private ScreenRecordingEvent recordReadyEvent = null;
    private boolean isEmailEnabled = true;
    private boolean isEmailFieldRequired = true;
    private OnSdkDismissCallback onSdkDismissCallback;
    private VideoEncoderConfig videoEncoderConfig;
    /**
     * Starts non-null, but the setter stores whatever it is given.
     */
    private @NonNull
    AttachmentsTypesParams attachmentsTypesParams = new AttachmentsTypesParams();
    private Spanned disclaimerText;
    private String extendedBugReportHint1;
    private String extendedBugReportHint2;
    private String extendedBugReportHint3;
    private ExtendedBugReport.State extendedBugReportState;
    private List<ExtraReportField> extraReportFields = new ArrayList<>();
    private List<ReportCategory> reportCategories;
    /**
     * Taken once when the instance is built; all report-type status reads and writes go to this
     * manager.
     */
    private ReportTypesManager reportTypesManager = ReportTypesManager.getInstance();

    /**
     * Keyed by report-type string; a type with no entry reads as a limit of 0.
     */
    private final Map<String, Integer> reportTypesMinCharLimits = new HashMap<>();

    private PerSessionSettings() {
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each build a
     * separate instance.
     */
    public static synchronized PerSessionSettings getInstance() {
        if (perSessionSettings == null) {
            init();
        }

        return perSessionSettings;
    }

    private static void init() {
        perSessionSettings = new PerSessionSettings();
    }


    public AttachmentsTypesParams getAttachmentsTypesParams() {
        return attachmentsTypesParams;
    }

    public Spanned getDisclaimerText() {
        return disclaimerText;
    }

    public String getExtendedBugReportHint1() {
        return extendedBugReportHint1;
    }

    public String getExtendedBugReportHint2() {
        return extendedBugReportHint2;
    }

    public String getExtendedBugReportHint3() {
        return extendedBugReportHint3;
    }

    public @NonNull
    ExtendedBugReport.State getExtendedBugReportState() {
        //Defaults to disabled when no state has been set
        if (extendedBugReportState == null) {
            return ExtendedBugReport.State.DISABLED;
        } else {
            return extendedBugReportState;
        }
    }

    public List<ExtraReportField> getExtraReportFields() {
        return extraReportFields;
    }

    public OnSdkDismissCallback getOnSdkDismissCallback() {
        return onSdkDismissCallback;
    }

    public ScreenRecordingEvent getRecordReadyEvent() {
        return recordReadyEvent;
    }

    public List<ReportCategory> getReportCategories() {
        return reportCategories;
    }

    /**
     * Example: after setReportTypeCommentMinCharLimit("bug", 20) this returns 20 for "bug" and 0
     * for any type never set. Checking for null first avoids unboxing a missing entry.
     */
    public int getReportTypeMinCommentCharLimit(String reportType) {
        Integer value = reportTypesMinCharLimits.get(reportType);
        return value != null ? value : 0;
    }

    /**
     * Nothing is stored here; the answer comes from ReportTypesManager.
     */
    public boolean getReportTypeStatus(String reportType) {
        return reportTypesManager.getReportTypeOptionStatus(reportType);
    }

    public VideoEncoderConfig getVideoEncoderConfig() {
        return videoEncoderConfig;
    }

    public int getWelcomeScreenState() {
        return welcomeScreenState;
    }

    /**
     * Example: after setBugReportingState(Feature.State.DISABLED) this returns false.
     */
    public boolean isBugReportingStateEnabled() {
        return bugReportingState == Feature.State.ENABLED;
    }

    public boolean isCommentFieldRequired() {
        return commentFieldRequired;
    }

    public boolean isEmailFieldRequired() {
        return isEmailFieldRequired;
    }

    /**
     * Visibility is kept in the isEmailEnabled field, which is separate from the required flag.
     */
    public boolean isEmailFieldVisible() {
        return isEmailEnabled;
    }

    public boolean isScreenshotRequired() {
        return screenshotRequired;
    }

    /**
     * Returns this instance so that further setter calls can be chained onto it.
     */
    public PerSessionSettings setAttachmentsTypesParams(AttachmentsTypesParams attachmentsTypesParams) {
        this.attachmentsTypesParams = attachmentsTypesParams;
        return this;
    }

    public void setBugReportingState(Feature.State bugReportingState) {
        this.bugReportingState = bugReportingState;
    }

    public void setCommentFieldRequired(boolean state) {
        this.commentFieldRequired = state;
    }

    public void setDisclaimerText(Spanned disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setEmailFieldRequired(boolean state) {
        this.isEmailFieldRequired = state;
    }

    public void setEmailFieldVisibility(boolean state) {
        this.isEmailEnabled = state;
    }

    public void setExtendedBugReportHints(String extendedBugReportHint1, String extendedBugReportHint2, String extendedBugReportHint3) {
        this.extendedBugReportHint1 = extendedBugReportHint1;
        this.extendedBugReportHint2 = extendedBugReportHint2;
        this.extendedBugReportHint3 = extendedBugReportHint3;
    }

    public void setExtendedBugReportState(ExtendedBugReport.State extendedBugReportState) {
        this.extendedBugReportState = extendedBugReportState;
    }

    public void setOnSdkDismissCallback(OnSdkDismissCallback callback) {
        this.onSdkDismissCallback = callback;
    }

    public void setRecordReadyEvent(ScreenRecordingEvent event) {
        this.recordReadyEvent = event;
    }

    /**
     * A second call for the same report type replaces the earlier limit.
     */
    public void setReportTypeCommentMinCharLimit(String reportType, int limit) {
        reportTypesMinCharLimits.put(reportType, limit);
    }

    /**
     * Passed to ReportTypesManager, so getReportTypeStatus reads the value back from that manager,
     * not from this class.
     */
    public void setReportTypeStatus(String reportType, boolean status) {
        reportTypesManager.setReportTypeStatus(reportType, status);
    }

    public void setScreenshotRequired(boolean state) {
        this.screenshotRequired = state;
    }

    public void setSuccessDialogEnabled(boolean enabled) {
        this.shouldShowSuccessDialog = enabled;
    }

    public void setVideoEncoderConfig(@NonNull VideoEncoderConfig videoEncoderConfig) {
        this.videoEncoderConfig = videoEncoderConfig;
    }

    public void setWelcomeScreenState(int welcomeScreenState) {
        this.welcomeScreenState = welcomeScreenState;
    }

    /**
     * True unless setSuccessDialogEnabled(false) was called.
     */
    public boolean successDialogEnabled() {
        return shouldShowSuccessDialog;
    }
}

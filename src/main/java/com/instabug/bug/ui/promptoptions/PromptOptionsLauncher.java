/*
 * Turns plugin prompt options into a tree of dialog items and starts the dialog activity that
 * lists them. getItem converts one option and, through getSubItems, each of its sub-options, so
 * every child points back to its parent item. The top-level list comes from InvocationManager at
 * launch time. Both launch methods start the activity from a task posted to the main thread. The
 * two-argument one builds its intent on the calling thread; the four-argument one builds it inside
 * the task from a title and items the caller supplies.
 */
package com.instabug.bug.ui.promptoptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.bug.invocation.InvocationManager;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogAction;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.util.LocaleUtils;
import com.instabug.library.util.PlaceHolderUtils;
import com.instabug.library.util.threading.PoolProvider;

import java.util.ArrayList;

public class PromptOptionsLauncher {

    /**
     * Built on the first getInstance call and reused after that.
     */
    private static PromptOptionsLauncher INSTANCE = null;

    public static synchronized PromptOptionsLauncher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PromptOptionsLauncher();
        }
        return INSTANCE;
    }

    /**
     * Reads the available prompt options at each call, so every launch reflects the options that
     * exist at that moment.
     */
    private ArrayList<InstabugDialogItem> getItems() {
        return getItems(InvocationManager.getInstance().getAvailablePromptOptions());
    }


    /**
     * Loads the dialog title string in the SDK's chosen locale, then passes it through
     * PlaceHolderUtils under the INVOCATION_HEADER key, which returns the text to show.
     */
    private String getPromptOptionTitle(Context context) {
        String titleText = LocaleUtils.getLocaleStringResource(InstabugCore.getLocale(context),
                R.string.instabug_str_invocation_dialog_title,
                context);
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.INVOCATION_HEADER, titleText);
    }


    private ArrayList<InstabugDialogItem> getSubItems(final ArrayList<PluginPromptOption> promptOptions, final InstabugDialogItem parent) {
        final ArrayList<InstabugDialogItem> subItems = new ArrayList<InstabugDialogItem>();
        // A null list gives an empty list, and null entries are skipped, so the parent's sub-item
        // list never holds null.
        for (int i = 0; i < (promptOptions == null ? 0 : promptOptions.size()); i++) {
            if (promptOptions.get(i) != null) {
                subItems.add(getItem(promptOptions.get(i), parent));
            }
        }
        return subItems;
    }

    /**
     * An order of -1 marks the option as an action and yields an InstabugDialogAction. Any other
     * order is copied onto a plain item. Example: order 2 gives an InstabugDialogItem with order
     * 2. The option must not be null, since its getters are called directly.
     */
    public InstabugDialogItem getItem(final PluginPromptOption pluginPromptOption, final InstabugDialogItem dialogItem) {
        InstabugDialogItem instabugDialogItem;
        if (pluginPromptOption.getOrder() == -1) {
            instabugDialogItem = new InstabugDialogAction();
            instabugDialogItem.setOrder(-1);
        } else {
            instabugDialogItem = new InstabugDialogItem();
            instabugDialogItem.setOrder(pluginPromptOption.getOrder());
        }
        instabugDialogItem.setResDrawable(pluginPromptOption.getIcon());
        instabugDialogItem.setTitle(pluginPromptOption.getTitle());
        instabugDialogItem.setDescription(pluginPromptOption.getDescription());
        instabugDialogItem.setBadge(pluginPromptOption.getNotificationCount());
        instabugDialogItem.setInitialScreenshotRequired(pluginPromptOption.isInitialScreenshotRequired());
        instabugDialogItem.setParent(dialogItem);
        // The item is already built, so children created here can take it as their parent.
        // Recursion goes as deep as the chain of sub-options.
        instabugDialogItem.setSubItems(getSubItems(pluginPromptOption.getSubOptions(), instabugDialogItem));
        instabugDialogItem.setIdentifier(pluginPromptOption.getPromptOptionIdentifier());
        return instabugDialogItem;
    }


    /**
     * The title and the whole item tree are resolved here, on the calling thread, before the
     * intent is handed to the main thread.
     */
    public void launchPromptOptionsActivity(final Activity currentActivity, final Uri screenshot) {
        final Intent intent = InstabugDialogActivity.getIntent(currentActivity, getPromptOptionTitle(currentActivity), screenshot, getItems(), false);

        // startActivity runs on the main thread through PoolProvider, whichever thread called
        // this.
        PoolProvider.postMainThreadTask(new Runnable() {
            @Override
            public void run() {
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * A null list gives an empty list. Top-level items get a null parent, which marks them as
     * roots of the tree.
     */
    private ArrayList<InstabugDialogItem> getItems(final ArrayList<PluginPromptOption> pluginPromptOptions) {
        final ArrayList<InstabugDialogItem> instabugDialogItems = new ArrayList<InstabugDialogItem>();

        for (int i = 0; i < (pluginPromptOptions == null ? 0 : pluginPromptOptions.size()); i++) {
            instabugDialogItems.add(getItem(pluginPromptOptions.get(i), null));
        }

        return instabugDialogItems;
    }


    public void launchPromptOptionsActivity(final Activity currentActivity, final Uri screenshot, final String title, final ArrayList<InstabugDialogItem> promptItems) {
        // Unlike the two-argument form, the intent is built inside the posted task, from the title
        // and items the caller passed in.
        PoolProvider.postMainThreadTask(new Runnable() {
            @Override
            public void run() {
                Intent intent = InstabugDialogActivity.getIntent(currentActivity, title, screenshot, promptItems, false);
                currentActivity.startActivity(intent);
            }
        });

    }
}

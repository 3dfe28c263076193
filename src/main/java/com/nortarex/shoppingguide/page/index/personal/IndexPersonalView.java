/*
 * Defines what the personal-page presenter may ask of its view: the host Activity and each widget
 * it updates. These cover the avatar, the login and name texts, the saved-money block, the old and
 * pro update rows, the download status and the share row.
 */
package com.nortarex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {
    /**
     * IndexPersonalFragment returns getActivity() here, which is null while the fragment is
     * detached.
     */
    Activity getHostActivity();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    TextView getSaveMoneyValueView();

    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldView();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    LinearLayout getDownloadStatusLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    TextView getUpdateDownloadStatusView();

    LinearLayout getShareLayout();
}

/*
 * Shows a static information screen: it reads an HTML text from a raw resource, renders it into
 * one text view and sets the screen title.
 */
package app.driver;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ResourceUtils;
import app.ui.fragments.BaseFragment;

public class CityCardInfoFragment extends BaseFragment {

    public TextView infoText;


    @Override public String getFragmentLogName() {
        return "CityCardInfoFragment";
    }

    @Override
    public View getChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_city_card_info, container, false);

        infoText = ret.findViewById(R.id.cardInfoText);
        // Without the link movement method, links in the rendered HTML would be displayed but
        // would not respond to taps.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        String text = ResourceUtils.readStringFromRawResource(getContext(), R.raw.info_cards_html);
        infoText.setText(Html.fromHtml(text));
        setTitle(R.string.gallevex_form_strefa_title);
        return ret;
    }

}

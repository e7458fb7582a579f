/*
 * Connects OptiuniMarketingFragment's nine public view fields to the views of the inflated dialog
 * layout and releases them afterwards. The constructor must run before the fragment's setup reads
 * the fields, and unbind may run only once.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class OptiuniMarketingFragment_ViewBinding implements Unbinder {
  private OptiuniMarketingFragment target;

  public OptiuniMarketingFragment_ViewBinding(OptiuniMarketingFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when its id is missing from the layout or the view has another
    // type. A layout change that drops or retypes a view therefore fails at bind time, not on a
    // later tap.
    target.continuaAccordMarketing = Utils.findRequiredViewAsType(source, R.id.btn_continua_marketing, "field 'continuaAccordMarketing'", Button.class);
    target.suntDeAcord = Utils.findRequiredViewAsType(source, R.id.sunt_de_acord, "field 'suntDeAcord'", RadioButton.class);
    target.nuSuntDeAcord = Utils.findRequiredViewAsType(source, R.id.nu_sunt_de_acord, "field 'nuSuntDeAcord'", RadioButton.class);
    target.intreabaMaiTarziu = Utils.findRequiredViewAsType(source, R.id.intreaba_mai_tarziu, "field 'intreabaMaiTarziu'", RadioButton.class);
    target.canaleDeComunicare = Utils.findRequiredViewAsType(source, R.id.optiunile_de_marketing, "field 'canaleDeComunicare'", LinearLayout.class);
    target.marketing_email = Utils.findRequiredViewAsType(source, R.id.marketing_email, "field 'marketing_email'", CheckBox.class);
    target.marketing_sms = Utils.findRequiredViewAsType(source, R.id.marketing_sms, "field 'marketing_sms'", CheckBox.class);
    target.marketing_telefon = Utils.findRequiredViewAsType(source, R.id.marketing_telefon, "field 'marketing_telefon'", CheckBox.class);
    target.marketing_social_media = Utils.findRequiredViewAsType(source, R.id.marketing_social_media, "field 'marketing_social_media'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OptiuniMarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw; the fields are then nulled so the
    // fragment no longer holds the views.
    this.target = null;

    target.continuaAccordMarketing = null;
    target.suntDeAcord = null;
    target.nuSuntDeAcord = null;
    target.intreabaMaiTarziu = null;
    target.canaleDeComunicare = null;
    target.marketing_email = null;
    target.marketing_sms = null;
    target.marketing_telefon = null;
    target.marketing_social_media = null;
  }
}

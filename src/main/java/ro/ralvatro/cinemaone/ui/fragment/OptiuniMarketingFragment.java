/*
 * Non-cancelable dialog that asks whether the user accepts marketing messages and, on acceptance,
 * through which channels. setup wires the three radio buttons to show or hide the channel
 * checkboxes. It also wires the continue button to the checks in saveMarketingOption, the only
 * path that dismisses the dialog. The choices live in the views' checked state.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.ralvatro.cinemaone.R;

public class OptiuniMarketingFragment extends DialogFragment {

    @BindView(R.id.btn_continua_marketing)
    public Button continuaAccordMarketing;

    @BindView(R.id.sunt_de_acord)
    public RadioButton suntDeAcord;

    @BindView(R.id.nu_sunt_de_acord)
    public RadioButton nuSuntDeAcord;

    @BindView(R.id.intreaba_mai_tarziu)
    public RadioButton intreabaMaiTarziu;

    @BindView(R.id.optiunile_de_marketing)
    public LinearLayout canaleDeComunicare;

    @BindView(R.id.marketing_email)
    public CheckBox marketing_email;

    @BindView(R.id.marketing_sms)
    public CheckBox marketing_sms;

    @BindView(R.id.marketing_telefon)
    public CheckBox marketing_telefon;

    @BindView(R.id.marketing_social_media)
    public CheckBox marketing_social_media;


    public OptiuniMarketingFragment ( ) {
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // init dialog
        setCancelable( false );

        // Inflate the layout for this fragment
        View v = inflater.inflate( R.layout.fragment_optiuni_marketing, container, false );
        ButterKnife.bind( this, v );

        // setup reads the bound views, so it must run after bind.
        setup( );

        return v;
    }

    private void setup ( ) {
        // The channels stay hidden until the user accepts.
        canaleDeComunicare.setVisibility( View.GONE );

        suntDeAcord.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                showCanaleDeComunicare( );
            }
        } );

        nuSuntDeAcord.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                hideCanaleDeComunicare( );
            }
        } );

        intreabaMaiTarziu.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                hideCanaleDeComunicare( );
            }
        } );

        continuaAccordMarketing.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View v ) {
                saveMarketingOption( v );
            }
        } );
    }

    /**
     * Shows a message and keeps the dialog open when no main option is chosen, or when the user
     * accepts with no channel checked. Any other state dismisses, such as declining with the panel
     * hidden. Since back and outside taps cannot cancel the dialog, this is the only way out.
     */
    public void saveMarketingOption ( View view ) {

        if ( ! suntDeAcord.isChecked( ) && ! nuSuntDeAcord.isChecked( ) && ! intreabaMaiTarziu.isChecked( ) ) {
            Toast.makeText( getActivity( ), R.string.err_select_marketing_main_option, Toast.LENGTH_SHORT ).show( );
        } else if ( suntDeAcord.isChecked( ) && ! marketing_email.isChecked( ) && ! marketing_sms.isChecked( ) && ! marketing_telefon.isChecked( ) && ! marketing_social_media.isChecked( ) ) {

            Toast.makeText( getActivity( ), R.string.err_select_marketing_option, Toast.LENGTH_SHORT ).show( );

        } else {
            dismiss( );
        }
    }

    private void showCanaleDeComunicare ( ) {
        canaleDeComunicare.setVisibility( View.VISIBLE );
    }

    /**
     * Unchecking every channel before hiding means a refusal or postponement never leaves hidden
     * channels selected. A later acceptance starts with none checked, so the check in
     * saveMarketingOption asks again.
     */
    private void hideCanaleDeComunicare ( ) {

        // deselect
        marketing_email.setChecked( false );
        marketing_sms.setChecked( false );
        marketing_telefon.setChecked( false );
        marketing_social_media.setChecked( false );

        canaleDeComunicare.setVisibility( View.GONE );
    }
}

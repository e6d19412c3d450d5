/*
 * Runs the screen shown before a broadcast starts. It shows a camera preview, lets the user set a
 * title, switch location on or off and pick a private-live mode, then hands these settings to a
 * LiveInfoListener as a LiveEvent. A PrepareLiveManager owns the preview and the session. It is
 * built in onActivityCreated from the TextureView found in onCreateView, so both callbacks must
 * run before onResume, onPause, onClick or startLive use it. PreviewSurfaceListener starts the
 * preview when the surface first appears. In glasses mode, PrepareLiveHandler calls startLive
 * itself and retries session setup.
 */
package com.bralefen.sdk.live.ui;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.location.AMap;
import com.bralefen.sdk.hjbase.location.ILocationChange;
import com.bralefen.sdk.hjbase.location.Location;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.data.LiveEvent;
import com.bralefen.sdk.live.data.PrepareLivingBean;
import com.bralefen.sdk.live.recorder.LivePreviewCallback;
import com.bralefen.sdk.live.recorder.PrepareLiveManager;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveChooseDialog;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;

public class PrepareLiveFragment extends Fragment implements View.OnClickListener, ILocationChange {

    private TextureView textureView;
    private ImageView locationIcon;
    private TextView locationText;
    private ImageView locationCloseIcon;
    private EditText titleInput;
    private Button beginLiveButton;

    /**
     * Location is on by default. onClick flips it, and startLive copies it into the event's
     * canLocation and uses it to pick loc.
     */
    private boolean locationEnabled = true;
    /**
     * Starts at type 1, which updateSecretLiveText shows as a normal live. The same object is sent
     * as LiveEvent.secret.
     */
    public SecretLiveBean secretLiveBean = new SecretLiveBean(1);

    PrepareLiveManager prepareManager;
    private LiveInfoListener listener;
    private PrepareLivingBean prepareBean;

    private View secretLiveLayout;
    private TextView secretLiveText;
    ImageView lockImage;

    public void setPrepareLiveListener(LiveInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Counts session re-prepare attempts made by PrepareLiveHandler. The handler gives up once
     * this reaches 3.
     */
    int retryCount = 0;
    /**
     * Posts delayed message 100 back to this fragment so the live can start automatically in
     * glasses mode.
     */
    private Handler retryHandler = new PrepareLiveHandler(this);

    /**
     * Kept in a field and passed to PrepareLiveManager so the preview starts as soon as the
     * texture surface first appears.
     */
    private final LivePreviewCallback previewCallback = new PreviewSurfaceListener(this);
    /**
     * Created on the first tap of the private-live row and reused after that.
     */
    private SecretLiveChooseDialog secretLiveDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both coordinates default to -1, so the location lookup starts only when the caller
        // passed both. A value of exactly -1 counts as absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Double lantitude = bundle.getDouble("latitude", -1);
            Double longitude = bundle.getDouble("longitude", -1);
            if (lantitude != -1 && longitude != -1){
                // The fragment is the ILocationChange callback, so AMap updates reach onChange and
                // refresh the location text.
                AMap aMap = new AMap(this);
                aMap.start(lantitude, longitude);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_live_prepare_living, null);
        textureView = (TextureView) root.findViewById(R.id.texture_view);
        locationIcon = (ImageView) root.findViewById(R.id.img_location);
        locationText = (TextView) root.findViewById(R.id.tv_location);
        locationCloseIcon = (ImageView) root.findViewById(R.id.img_location_close);

        root.findViewById(R.id.layout_location).setOnClickListener(this);
        root.findViewById(R.id.img_mask).setOnClickListener(this);
        root.findViewById(R.id.img_close).setOnClickListener(this);
        root.findViewById(R.id.btn_begin_live).setOnClickListener(this);
        
        beginLiveButton = (Button) root.findViewById(R.id.btn_begin_live);
        titleInput = (EditText) root.findViewById(R.id.edit_title_input);

        secretLiveLayout = root.findViewById(R.id.layout_secret_live);
        secretLiveLayout.setOnClickListener(this);
        secretLiveText = (TextView) root.findViewById(R.id.tv_secret_live);
        lockImage = (ImageView) root.findViewById(R.id.lock_image);

        // Uses the prepared title as the hint when it is present, else the default hint string.
        if (prepareBean != null && !TextUtils.isEmpty(prepareBean.getTitle())) {
            titleInput.setHint(prepareBean.getTitle());
        } else {
            titleInput.setHint(getString(R.string.hj_ui_prepare_input_title_hint));
        }
        // In glasses mode the top bar, start button and title input are hidden, and the live is
        // started by PrepareLiveHandler from onResume.
        if (SDKCore.getInstance().isGlassesMode) {
            root.findViewById(R.id.prepare_upbar_layout).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.btn_begin_live).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.title_edit_layout).setVisibility(View.INVISIBLE);
            titleInput.setVisibility(View.INVISIBLE);
        }

        // The private-live row appears only when SDKCore enables it.
        if (SDKCore.getInstance().showSecretLive) {
            secretLiveLayout.setVisibility(View.VISIBLE);
        } else {
            secretLiveLayout.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            prepareBean = bundle.getParcelable("intent_prepare_key");
        }

        // Needs the TextureView from onCreateView. Preparing the session here lets startLive find
        // it ready later, and updateLocationView fills the location row now that the views exist.
        prepareManager = new PrepareLiveManager(getActivity(), previewCallback, textureView);
        prepareManager.prepareSession();
        updateLocationView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("PrepareLiveFragment", "onResume");
        // prepareManager is non-null here because onActivityCreated runs before onResume.
        prepareManager.startPreview();

        if (SDKCore.getInstance().isGlassesMode) {
            // One second after each resume, message 100 makes PrepareLiveHandler check the session
            // and either start the live or retry.
            retryHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    public void onPause() {
        // Pauses only the preview; the session stays. stopPreview below ends the session instead.
        prepareManager.pausePreview();
        super.onPause();
    }

    public void stopPreview() {
        prepareManager.endSession();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_location) {
            // Each tap flips the flag, shows a toast for the new state and redraws the row.
            locationEnabled = !locationEnabled;
            Application application = getActivity().getApplication();
            if (locationEnabled) {
                ToastUtils.showShort(application, getResources().getString(R.string.hj_live_prepare_live_location_open));
            } else {
                ToastUtils.showShort(application, getResources().getString(R.string.hj_live_prepare_live_location_close));
            }
            updateLocationView();
        } else if (id == R.id.img_mask) {
            switchCamera();
        } else if (id == R.id.img_close) {
            // Hides the keyboard and ends the session before the activity closes.
            Utils.hideImm(titleInput);
            prepareManager.endSession();
            getActivity().finish();
        } else if (id == R.id.btn_begin_live) {
            startLive();
        } else if (id == R.id.layout_secret_live) {
            if(secretLiveDialog == null) {
                initSecretLiveDialog();
            }
            secretLiveDialog.show();
        }
    }

    private void initSecretLiveDialog() {
        secretLiveDialog = new SecretLiveChooseDialog(getActivity());
        secretLiveDialog.setSelectLiveCallBack(new SecretChooseCallback(this));
    }

    final void updateSecretLiveText() {
        // Type 1 keeps the plain captions. Types 2, 3 and 4 each get their own private caption.
        // Any other type gets the private start label but keeps the old caption.
        if (secretLiveBean.type == 1) {
            secretLiveText.setText("私密直播");
            beginLiveButton.setText("开始直播");

        } else {
            if (secretLiveBean.type == 3) {
                secretLiveText.setText("私密(密码)");
            } else if(secretLiveBean.type == 2) {
                secretLiveText.setText("私密(等级)");
            } else if (secretLiveBean.type == 4) {
                secretLiveText.setText("私密(门票)");
            }

            beginLiveButton.setText("开始私密直播");
        }
    }

    private void updateLocationView() {
        // The icon's selected state follows the flag. The text falls back to a default string when
        // no location is known yet.
        locationIcon.setSelected(locationEnabled);
        if (locationEnabled) {
            locationText.setVisibility(View.VISIBLE);
            locationCloseIcon.setVisibility(View.VISIBLE);
            String text = Location.getPictureVideoLocation();
            if (TextUtils.isEmpty(text)) {
                text = getString(R.string.hj_ui_prepare_location_default);
            }

            locationText.setText(text);
        } else {
            locationText.setVisibility(View.GONE);
            locationCloseIcon.setVisibility(View.GONE);
        }
    }

    private void switchCamera() {
        // PrepareLiveManager.stopPreview switches the camera, which restarts the preview.
        prepareManager.stopPreview();
    }

    final void startLive() {
        Utils.hideImm(titleInput);
        // A live can begin only with a ready session. Otherwise the session is prepared again and
        // a network toast is shown, so a later tap can succeed.
        if (prepareManager.isSessionReady()) {
            if (prepareBean != null) {
                // An end time of 0 or less means none is set. A positive end time that has already
                // passed shows a toast.
                if (prepareBean.getEndTime() > 0) {
                    long now = System.currentTimeMillis();
                    if (now >= prepareBean.getEndTime()) {
                        ToastUtils.showShort(getActivity().getApplication(), getString(R.string.hj_ui_prepare_end_time));
                    }
                }
            }
            // Without a listener nothing is sent and the kick list is left as it is.
            if (listener != null) {
                LiveEvent liveEvent = new LiveEvent();
                liveEvent.content = titleInput.getText().toString().trim();
                liveEvent.canRecord = true;
                liveEvent.sn = prepareManager.getSessionNumberKey();
                liveEvent.sessionId = prepareManager.getSessionNumber();
                liveEvent.canLocation = locationEnabled;
                // With location off, the event still carries the default location string in place
                // of the real one.
                liveEvent.loc = locationEnabled ? Location.getLocation() : getString(R.string.hj_ui_prepare_location_default);
                liveEvent.usign = prepareManager.getSessionUrl();
                // tid is the prepared topic id, or 0 when no bean was passed.
                if (prepareBean != null) {
                    if (prepareBean.getTopicId() != 0) {
                        liveEvent.tid = prepareBean.getTopicId();
                    } else {
                        liveEvent.tid = 0;
                    }
                } else {
                    liveEvent.tid = 0;
                }
                liveEvent.frontCamera = prepareManager.isPreviewing();
                liveEvent.secret = secretLiveBean;
                listener.onLiveParamsChanged(liveEvent);
                // The kick list is cleared once the new live's settings have been handed off.
                KickUserListManager.getInstance().clear();
            }
        } else {
            prepareManager.prepareSession();
            ToastUtils.showShort(getActivity().getApplicationContext(), getString(R.string.hj_ui_network_disabled));
        }
    }




    /**
     * AMap calls this through ILocationChange, since the fragment registered itself in onCreate.
     */
    @Override
    public void onChange() {
        updateLocationView();
    }
}

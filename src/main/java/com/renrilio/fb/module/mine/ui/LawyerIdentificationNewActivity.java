/*
 * Runs the lawyer authentication form: it fills the fields from a serialized lawyer bean passed to
 * start, then lets the user set the province and city, law firm, education and a text-recognition
 * result from a photo, and sends the form to the presenter. Location comes from a one-shot AMap
 * fix that fills the location only while it is still empty. The city picker data is parsed from
 * the assets file province.json on a worker thread, and the result is handed back to the main
 * thread through mHandler. The law firm comes back from OperationOrganizationActivity through
 * onActivityResult, and text recognition comes back with result code 6001. Saving goes through
 * checkAuthenticationInfo and then authenticateLawyer, and the presenter answers through the
 * contract View callbacks.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.mine.contract.LawyerIdentificationContract;
import com.renrilio.fb.module.mine.presenter.LawyerIdentificationPresenter;
import com.renrilio.fb.module.mine.widget.GetJsonDataUtil;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.utils.LoggerUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.CityJsonBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationResBean;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;
import com.renrilio.lib.event.AddTagEvent;
import com.renrilio.lib.event.UserInfoEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter reports back through the LawyerIdentificationContract.View callbacks below: save
 * success or failure, failed field checks, and text-recognition results.
 */
public class LawyerIdentificationNewActivity extends AppBaseActivity implements LawyerIdentificationContract.View {

    /**
     * Used only as the EasyPermissions request code for camera and storage, so sharing the value 1
     * with REQUEST_CODE_LAWYER_OFFICE does not clash.
     */
    private static final int PERMISSION_CAMERA = 1;
    /**
     * Request code for the law firm picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_LAWYER_OFFICE = 1;

    /**
     * Stored in AppCache as the identification state once a save succeeds.
     */
    private static final String LAWYER_IDENTIFICATION = "2";///律师认证状态
    /**
     * Set only from the "lawyer_bean" extra, so it is null when the no-argument start is used;
     * then initData leaves the form empty and the request id is sent as "".
     */
    private GetUserInfoResBean.LawyerBean mLawyerBean;//详情

    @BindView(R.id.imageClickToPhoto)
    TextView imageClickToPhoto;
    @BindView(R.id.et_input_name)
    EditText mEtInputName;
    @BindView(R.id.et_work_number)
    EditText mEtWorkNumber;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.tv_practice_organization)
    TextView mTvPracticeOrganization;
    @BindView(R.id.et_current_position)
    EditText mEtCurrentPosition;
    @BindView(R.id.tv_education)
    TextView mTvEducation;

    @BindView(R.id.et_personnel_desc)
    EditText mEtPersonnelDesc;
    @BindView(R.id.mTvStore)
    TextView mTvStore;

    private LawyerIdentificationPresenter mPresenter;


    /**
     * The extra key "lawyer_bean" must match the key read in onParseIntent.
     */
    public static void start(Activity activity, GetUserInfoResBean.LawyerBean lawyerBean) {
        Intent intent = new Intent(activity, LawyerIdentificationNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lawyer_bean", lawyerBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens an empty form with no saved lawyer data.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LawyerIdentificationNewActivity.class);
        activity.startActivity(intent);
    }

    private static final String LAWYER_IDENTIFICATION_ACTIVITY = "lawyer_identification_activity";
    /**
     * Static, so the last recognized text is shared by every instance of this activity; it is
     * replaced each time a 6001 result arrives.
     */
    private static String strContentOCRTotal = "";
    /*** 律师事务所Id ***/
    private String mLawyerOfficeId;
    /*** 省 ***/
    private String mProvince;
    /*** 市区 ***/
    private String mCity;
    /**
     * Refilled by showEducation before each picker, so the index the picker returns always maps to
     * the same seven entries.
     */
    private List<String> listEdu = new ArrayList<>();
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.rl_practice_organization)
    RelativeLayout mRlPracticeOrganization;


    /**
     * 高德定位 start
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Registered on the client in initObj or initData; AMap calls it for each fix, and error code
     * 0 marks a successful one.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A successful fix is applied only while the location field is still empty, so a
            // province and city loaded from the saved lawyer data or picked by hand are not
            // overwritten; a success that arrives after the field is filled only stops location.
            if (loc.getErrorCode() == 0) {
                LoggerUtil.d("高德定位：", loc.getProvince() + "。。" + loc.getCity());
                // Stopping after the first successful fix keeps a later fix from replacing the
                // location.
                mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁  定位一次就够了
                if (!StringUtils.noEmpty(mTvLocation.getText().toString().trim())) {
                    // Province and city are joined with no separator, the same format the picker
                    // and the saved-data fill use, so text comparisons in showPickerView line up.
                    mTvLocation.setText(loc.getProvince() + loc.getCity());
                    mProvince = loc.getProvince();
                    mCity = loc.getCity();
                }
            } else {
                //定位失败
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    };

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 高德定位 end
     */

    /**
     * 城市弹出选择框
     * start
     */


    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    /**
     * Indexed by province position, one city list per province, built in step with options1Items
     * so index i in both lists refers to the same province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * 城市弹出选择框
     * end
     */


    ArrayList<String> listResOCR = new ArrayList<>();
    /**
     * Created only on the first MSG_LOAD_DATA; while it is non-null, later load messages start no
     * new parse.
     */
    private Thread mThread;
    /**
     * Message codes handled by mHandler: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAIL = 0x0003;

    /**
     * Set on the first successful parse so later location taps open the picker without parsing
     * again.
     */
    private boolean mAnalysisValid;

    /**
     * Built by the activity's field initializer, so it uses the main thread's looper; messages
     * posted from the parsing thread therefore run here, where views may be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guards against a second worker thread when the location row is tapped again
                    // before parsing ends.
                    if (mThread == null) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        mThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Reached once after parsing and again on each later location tap, so every
                    // tap reopens the picker.
                    mAnalysisValid = true;
                    showPickerView();
                    break;

                case MSG_LOAD_FAIL:
                default:
                    // Failures and unknown message codes share this branch.
                    showToast("加载失败");
                    break;

            }
        }
    };

    /**
     * Builds a two-level province and city picker over the parsed lists and opens it with the
     * current mProvince and mCity selected.
     */
    private void showPickerView() {
        String title = "城市选择";
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(options2);

                String tx = mProvince + mCity;
                String location = mTvLocation.getText().toString();
                ///防止重复选择
                if (!android.text.TextUtils.equals(tx, location)) {
                    mTvPracticeOrganization.setText("");
                }
                mTvLocation.setText(tx);
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLUE)
                .setTextColorCenter(Color.BLUE) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items);

        //设置默认选中项，未找到省份时取第一个省份
        int p1 = 0, p2 = 0;
        // If mProvince is null or matches no name, p1 stays 0 and the first province is
        // preselected.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            if (options1Items.get(i).getName().equals(mProvince)) {//选中省份
                p1 = i;//获取出省选中的位置
                break;
            }
        }
        //遍历该省份包含的城市
        int cl = options2Items.get(p1).size();
        // The city is looked up only within the chosen province; if none matches, the first city
        // is used.
        for (int c = 0; c < cl; c++) {
            if (options2Items.get(p1).get(c).equals(mCity)) {
                p2 = c;
                break;
            }
        }
        pvOptions.setSelectOptions(p1, p2);

        pvOptions.show();
    }


    /**
     * Runs on the worker thread started by MSG_LOAD_DATA. It reads province.json from assets,
     * fills options1Items and options2Items, then posts MSG_LOAD_SUCCESS to the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province it builds a city name list and, per city, an area list, keeping
        // positions aligned with the province list.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }


        // Handled on the main thread, which sets mAnalysisValid and opens the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Reads the text as a JSON array and turns each element into a CityJsonBean with Gson. On any
     * exception it posts MSG_LOAD_FAIL and returns the entries parsed so far, which may be none.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析

        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }

        } catch (Exception exception) {
            exception.printStackTrace();

            mHandler.sendEmptyMessage(MSG_LOAD_FAIL);
        }

        return detail;
    }


    @Override
    protected void onParseIntent() {
        // The bean is read only when extras exist; otherwise mLawyerBean stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mLawyerBean = (GetUserInfoResBean.LawyerBean) getIntent().getSerializableExtra("lawyer_bean");
        }
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.titleString = "律师认证";
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    /**
     * Handles the location permission request sent from initData with LOCATION_CODE.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            // Location starts only when the first result is granted and the second equals it,
            // matching the fine and coarse location permissions requested together.
            if (grantResults.length > 0 && grantResults[0] == grantResults[1] && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限
                mLocationClient.startLocation();
            } else {
                //拒绝权限申请
                if (!ActivityCompat.shouldShowRequestPermissionRationale(LawyerIdentificationNewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        !ActivityCompat.shouldShowRequestPermissionRationale(LawyerIdentificationNewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, "请前往设置界面打开权限", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The presenter is made once and reused for saving and text recognition.
        if (mPresenter == null) {
            mPresenter = new LawyerIdentificationPresenter(mActivity, mContext, this);
        }
        // initData runs first and has already made and started the client when permission was
        // granted up front.
        if (mLocationClient != null) {
            return;
        }

        //初始化 高德定位 start
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // The client is set to high-accuracy mode but not started here; initData or the permission
        // result starts it.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //高德定位 end

    }

    @Override
    protected void setCallBack() {

    }

    /**
     * Request code sent in initData and checked in onRequestPermissionsResult.
     */
    int LOCATION_CODE = 50005;

    /**
     * Without both location permissions it requests them and waits for onRequestPermissionsResult.
     * Otherwise it starts location, making the client first if needed. It then fills the form from
     * mLawyerBean.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
        } else {

            //启动定位
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            } else {
                //初始化 高德定位 start
                mLocationClient = new AMapLocationClient(getApplicationContext());
                //设置定位回调监听
                mLocationClient.setLocationListener(mLocationListener);
                mLocationOption = new AMapLocationClientOption();
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                //设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                //高德定位 end
                // 启动定位
                mLocationClient.startLocation();
            }
        }

        // Without saved data the form stays empty, and only the location fix or the user fills it.
        if (mLawyerBean == null) {
            return;
        }
        // A null province or city becomes "", so the picker search and the request never hold null
        // for them from this path.
        mProvince = mLawyerBean.getProvince() == null ? "" : mLawyerBean.getProvince();
        mCity = mLawyerBean.getCity() == null ? "" : mLawyerBean.getCity();
        /*** 律师事务所ID***/
        mLawyerOfficeId = String.valueOf(mLawyerBean.getLawFirmId());


        if (!TextUtils.isEmpty(mLawyerBean.getLawyerName())) {
            mEtInputName.setText(mLawyerBean.getLawyerName());
            // Once a saved name exists, the name field is locked, although text recognition can
            // still replace its text.
            mEtInputName.setEnabled(false);//姓名不允许修改
        }

        if (!TextUtils.isEmpty(mLawyerBean.getJobNumber())) {
            mEtWorkNumber.setText(mLawyerBean.getJobNumber());
        }

        // The location is shown only when both province and city exist; otherwise the field stays
        // empty and the AMap fix may fill it.
        if (!TextUtils.isEmpty(mLawyerBean.getProvince()) && !TextUtils.isEmpty(mLawyerBean.getCity())) {
            mTvLocation.setText(mLawyerBean.getProvince() + mLawyerBean.getCity());
        }
        if (!TextUtils.isEmpty(mLawyerBean.getLawFirmName())) {
            mTvPracticeOrganization.setText(mLawyerBean.getLawFirmName());
        }

        if (!TextUtils.isEmpty(mLawyerBean.getDuty())) {
            mEtCurrentPosition.setText(mLawyerBean.getDuty());
        }

        if (!TextUtils.isEmpty(mLawyerBean.getEducation())) {
            mTvEducation.setText(mLawyerBean.getEducation());
        }

        if (!TextUtils.isEmpty(mLawyerBean.getSelfIntroduce())) {
            mEtPersonnelDesc.setText(mLawyerBean.getSelfIntroduce());
        }

    }

    /**
     * No-op TextWatcher so the anonymous watchers below need to override only afterTextChanged.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Each of the three edit fields switches between two layouts: start gravity with RTL text
     * direction while empty, and end gravity with LTR direction once it has text. The first
     * setting matches the empty state, and the watcher applies the right one after every change,
     * including programmatic setText calls such as the text-recognition fill.
     */
    @Override
    protected void UpdateUIInitializeState() {
        mEtInputName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mEtInputName.setTextDirection(View.TEXT_DIRECTION_RTL);
        mEtInputName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mEtInputName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mEtInputName.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    mEtInputName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    mEtInputName.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
        });

        mEtWorkNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mEtWorkNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
        mEtWorkNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mEtWorkNumber.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mEtWorkNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    mEtWorkNumber.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    mEtWorkNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
        });

        mEtCurrentPosition.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mEtCurrentPosition.setTextDirection(View.TEXT_DIRECTION_RTL);
        mEtCurrentPosition.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mEtCurrentPosition.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    mEtCurrentPosition.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    mEtCurrentPosition.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    mEtCurrentPosition.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }
        });

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    /**
     * The client is stopped, its listener removed and the client destroyed, so no location
     * callback reaches this activity after it is gone.
     */
    @Override
    protected void destroyObj() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_lawyer_identification_new;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }


    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    /**
     * One handler serves the photo button, education picker, location row, law firm row and save
     * button.
     */
    @OnClick({R.id.rl_location, R.id.rl_practice_organization, R.id.tv_education, R.id.mTvStore, R.id.imageClickToPhoto})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.imageClickToPhoto:
                // Both camera and storage permission are required; the photo screen is opened at
                // the root folder with id 0 and refresh tag 2, and it is given this activity's
                // name as the caller.
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //已授权，直接跳转拍照界面
                    TakePhotoActivityEnterBean photoActivityEnterBean = new TakePhotoActivityEnterBean();
                    photoActivityEnterBean.setEnterInFolderId(0L);
                    photoActivityEnterBean.setEnterInFolderType(AppVariable.FolderType.Root);
                    photoActivityEnterBean.setRefreshTag(2);

                    TakePhotoMainNewActivity.start(mActivity, photoActivityEnterBean, "LawyerIdentificationNewActivity");
                } else {
                    EasyPermissions.requestPermissions(mActivity, getString(R.string
                            .permission_to_picker_image), PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case R.id.tv_education:
                showEducation();
                break;
            case R.id.rl_location://选择城市


                // The first tap starts parsing and the picker opens when parsing finishes; later
                // taps post success directly and reuse the lists.
                if (mAnalysisValid) {
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;

            case R.id.rl_practice_organization://选择律所
                // A law firm can be picked only after a location is set, because the firm screen
                // is filtered by the province and city passed to it.
                if (TextUtils.isEmpty(mTvLocation.getText().toString().trim())) {
                    showToast("请先选择省市");
                    return;
                }
                Intent intent = new Intent(this, OperationOrganizationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("province", mProvince);
                bundle.putString("city", mCity);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_LAWYER_OFFICE);
                break;

            case R.id.mTvStore:

                String lawyerName = mEtInputName.getText().toString().trim();
                String jobNumber = mEtWorkNumber.getText().toString().trim();
                String location = mTvLocation.getText().toString().trim();
                String lawFirmName = mTvPracticeOrganization.getText().toString();
                String duty = mEtCurrentPosition.getText().toString().trim();
                String education = mTvEducation.getText().toString().trim();
                String selfIntroduce = mEtPersonnelDesc.getText().toString().trim();

                // The request is built from the current field texts plus mProvince, mCity and
                // mLawyerOfficeId, which may come from saved data, the picker, the location fix or
                // the firm screen.
                LawyerAuthenticationReqBean authenticationInfo = getAuthenticationInfo(lawyerName, jobNumber, location,
                        mProvince, mCity, mLawyerOfficeId,
                        lawFirmName, duty, education, selfIntroduce);
                // The presenter checks the request against the saved bean, and the request is sent
                // only when the check passes.
                if (mPresenter.checkAuthenticationInfo(mLawyerBean, authenticationInfo)) {
                    mPresenter.authenticateLawyer(authenticationInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-level picker over seven fixed education levels and writes the chosen label into
     * the education field.
     */
    public void showEducation() {
        listEdu.clear();
        listEdu.add("无");
        listEdu.add("大专以下");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("研究生");
        listEdu.add("博士");
        listEdu.add("其他");
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = listEdu.get(options1);
                mTvEducation.setText(tx);
            }
        })
                .setTitleText("学历选择")
                .setDividerColor(Color.BLUE)
                .setTextColorCenter(Color.BLUE) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(listEdu);
        pvOptions.show();
    }


    /**
     * Handles two results: the law firm picker by request code, and the photo text recognition by
     * result code 6001, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /***
         * 律师事务所回传
         */
        if (requestCode == REQUEST_CODE_LAWYER_OFFICE) {
            // The firm id and name are taken only on RESULT_OK with data; a cancelled pick leaves
            // the earlier firm in place.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    mLawyerOfficeId = data.getStringExtra("id");
                    String lawyerOffice = data.getStringExtra("lawyerOffice");
                    mTvPracticeOrganization.setText(lawyerOffice);
                }
            }
        }
        if (resultCode == 6001) {

            strContentOCRTotal = data.getStringExtra("identificationOcrRes");

            GetLawyerIdentificationReqBean lawyerIdentificationReqBean = new GetLawyerIdentificationReqBean();
            // Newlines become spaces before sending, so "a\nb" is sent as "a b".
            lawyerIdentificationReqBean.setText(strContentOCRTotal.replaceAll("\n", " "));
            mPresenter.getLawyerIdentificationByOCRResult(lawyerIdentificationReqBean);

        }

    }

    /**
     * On a successful save it marks the user as authenticated in AppCache, shows a confirmation,
     * posts events and leaves the screen.
     */
    @Override
    public void onAuthLawyerSuccess() {

        AppCache.getInstance().setIsIdentification(LAWYER_IDENTIFICATION);

        showSuccessSnackBar("保存成功！", Snackbar.LENGTH_SHORT);

        // The user info event is posted as sticky, so a subscriber that registers later still gets
        // the refresh request.
        EventBusUtils.post(new AddTagEvent());
        UserInfoEventBean userInfoEventBean = new UserInfoEventBean();
        userInfoEventBean.setRefresh(true);
        EventBusUtils.postSticky(userInfoEventBean);

        goBack();
    }

    @Override
    public void onAuthLawyerFail(String message) {
        showErrorSnackBar("保存失败，" + message, Snackbar.LENGTH_SHORT);
    }


    @Override
    public void onCheckAuthenticationInfoFail(String message) {
        showWarningSnackBar(message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void onGetLawyerIdentificationByOCRResultSuccess(GetLawyerIdentificationResBean res) {

        // A null result changes nothing; otherwise the name, certificate number, firm and position
        // are overwritten with the recognized values.
        if (res != null) {
            mEtInputName.setText(res.getName());
            mEtWorkNumber.setText(res.getCert_num());
            // When the recognized firm name differs from the shown one, the stored firm id is
            // cleared so it is not sent with a different firm's name.
            if (!TextUtils.equals(res.getOffice(), mTvPracticeOrganization.getText().toString())) {
                mLawyerOfficeId = null;
            }
            mTvPracticeOrganization.setText(res.getOffice());//执业机构
            // An empty recognized category falls back to "律师" for the position.
            mEtCurrentPosition.setText(StringUtils.noEmpty(res.getCategory()) ? res.getCategory() : "律师");
        }
    }

    /**
     * A failed recognition changes no field.
     */
    @Override
    public void onGetLawyerIdentificationByOCRResultFail(String message) {
    }


    /**
     * Also used as a contract method. It copies each argument into a new request, adds the
     * logged-in user id, and sets the record id from mLawyerBean or "" when there is no bean or
     * its id is empty.
     */
    @Override
    public LawyerAuthenticationReqBean getAuthenticationInfo(
            String lawyerName, String jobNumber, String location,
            String province, String city, String lawFirmId, String lawFirmName,
            String duty, String education, String selfIntroduce) {

        LawyerAuthenticationReqBean reqBean = new LawyerAuthenticationReqBean();
        reqBean.setUserId(AppCache.getInstance().getLoginUserId());
        reqBean.setLawyerName(lawyerName);
        reqBean.setJobNumber(jobNumber);
        reqBean.setLocation(location);
        reqBean.setProvince(province);
        reqBean.setCity(city);
        reqBean.setLawFirmId(lawFirmId);
        reqBean.setLawFirmName(lawFirmName);
        reqBean.setDuty(duty);
        reqBean.setEducation(education);
        reqBean.setSelfIntroduce(selfIntroduce);
        reqBean.setId(mLawyerBean!=null && StringUtils.noEmpty(mLawyerBean.getId())?mLawyerBean.getId():"");
        return reqBean;
    }

    /**
     * Built on the first back tip and reused for later ones, so the same dialog setup is shown
     * again.
     */
    private MaterialDialog.Builder builder;

    /**
     * When the cached identification state is "1", a confirmation dialog decides whether to leave.
     * Any other non-null state leaves at once. If the cache or the state is null, nothing happens.
     */
    @Override
    public void showBackActionTip() {
        if (AppCache.getInstance() != null && AppCache.getInstance().getMyInfoIdentification() != null) {
            if (AppCache.getInstance().getMyInfoIdentification().equals("1")) {
                if (builder == null) {
                    builder = new MaterialDialog.Builder(mContext)
                            .title("还未完成律师认证")
                            .content("点击确认将退出当前账号")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Confirming closes the dialog before leaving the screen;
                                    // cancelling only closes the dialog.
                                    dialog.dismiss();
                                    goBack();
                                }
                            });
                    builder.show();
                } else {
                    builder.show();
                }
            } else {
                goBack();
            }
        }
    }


}

/*
 * Provides three linked scroll wheels for choosing a province, a city in it and an area in that
 * city from a list of AddressBean trees. setAddressData supplies the tree. Each province change
 * refills the city wheel and selects its first city, and each city change refills the area wheel
 * and selects its first area. mCityList holds the cities of the province last filled in, and the
 * getters read the current wheel positions against these lists. The wheels stay empty until
 * setAddressData is called.
 */
package com.online.aiyi.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.widgets.IWheelAreaPicker;
import com.online.aiyi.R;
import com.online.aiyi.bean.v1.AddressBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WheelAreaPicker extends LinearLayout implements IWheelAreaPicker {
    //设置选中时的字体颜色
    private static final String SELECTED_ITEM_COLOR = "#353535";
    //设置初始值
    private static final int PROVINCE_INITIAL_INDEX = 0;
    //设置item的字体大小
    private static final float ITEM_TEXT_SIZE = 18;

    private WheelPicker mWPProvince;
    private WheelPicker mWPCity;
    private WheelPicker mWPArea;

    //省市区布局参数
    private LinearLayout.LayoutParams mLayoutParams;

    //省份名称
    private List<String> mProvinceName;

    /**
     * The full tree set by setAddressData; null until then.
     */
    private List<AddressBean> mProvinceList;

    private List<String> mCityName;
    /**
     * Cities of the province most recently filled in; setWPAreaData and the getters index into it.
     */
    private List<AddressBean.ChildrenBeanX> mCityList;

    private List<AddressBean.ChildrenBeanX.ChildrenBean> mAreaList;
    private List<String> mAreaName;

    private Context mContext;

    /**
     * The order matters: the layout params must exist before initView copies them into each wheel.
     * obtainProvinceData returns at once here because no address list is set yet, so the wheels
     * fill only through setAddressData.
     */
    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化布局参数
        initLayoutParams();
        //初始化View
        initView(context);
        //设置省数据
        obtainProvinceData();
        //设置监听
        addListenerToWheelPicker();
    }

    public void setAddressData(List<AddressBean> provinceAndCityList) {
        this.mProvinceList = provinceAndCityList;
        //设置省数据
        obtainProvinceData();
    }

    /**
     * Joins the raw address resource line by line into one string and parses it with Gson as a
     * list of AddressBean. On a read error it parses the text read so far; on any other exception
     * it prints the error and returns null.
     */
    private List<AddressBean> getJsonDataFromAssets() {
        List<AddressBean> mAddressList = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.address);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line, jsonStr = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    jsonStr = jsonStr + line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            mAddressList = gson.fromJson(jsonStr, new TypeToken<List<AddressBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAddressList;
    }


    /**
     * 初始化布局参数
     */
    private void initLayoutParams() {
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置边距 左，上，右，下 （单位像素）
        mLayoutParams.setMargins(5, 5, 5, 5);
        //权重和为4，因此下面的weight和为4
        //注意，weight生效的条件是：width设为0dp，或者height设为0dp
        mLayoutParams.width = 0;
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        //设置省市区横向显示
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.mContext = context;

        //初始化存放省/市/区的集合
        mProvinceName = new ArrayList<>();
        mCityName = new ArrayList<>();
        mAreaList = new ArrayList<>();
        mAreaName = new ArrayList<>();

        //初始化省市区控件
        mWPProvince = new WheelPicker(context);
        mWPCity = new WheelPicker(context);
        mWPArea = new WheelPicker(context);

        //添加到布局文件中
        initWheelPicker(mWPProvince, 1);
        //将初始化的两个WheelPicker添加到当前布局中
        initWheelPicker(mWPCity, 1.5f);
        initWheelPicker(mWPArea, 1.5f);
    }


    /**
     * 初始化滚轮控件的布局参数、属性
     *
     * @param wheelPicker
     * @param weight
     */
    private void initWheelPicker(WheelPicker wheelPicker, float weight) {

        // Each picker gets its own copy of the shared LayoutParams. Its weight is set before each
        // addView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mLayoutParams);
        // With zero width, the weights 1, 1.5 and 1.5 sum to 4, so the province wheel takes a
        // quarter of the width and each of the other two wheels takes three eighths.
        layoutParams.weight = weight;
        //设置item的字体大小
        wheelPicker.setItemTextSize(dip2px(mContext, ITEM_TEXT_SIZE));
        //设置选中时的字体颜色
        wheelPicker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        //设置滚轮是否有弯曲效果
        wheelPicker.setCurved(true);
        //为滚轮控件设置布局参数
        wheelPicker.setLayoutParams(layoutParams);
        //将设置的滚轮控件添加到父布局中
        this.addView(wheelPicker);
    }

    /**
     * 给省份滚轮设置数据
     */
    private void obtainProvinceData() {
        if (mProvinceList == null) {
            return;
        }

        // The names are cleared before refilling, so repeated setAddressData calls replace the
        // list instead of appending to it.
        mProvinceName.clear();
        for (AddressBean bean : mProvinceList) {
            mProvinceName.add(bean.getName());
        }

        //省份滚轮
        mWPProvince.setData(mProvinceName);
        mWPProvince.setSelectedItemPosition(PROVINCE_INITIAL_INDEX);
        //设置默认的城市和地区数据
        setCityAndAreaData(PROVINCE_INITIAL_INDEX);
    }

    /**
     * 添加滚动监听
     */
    private void addListenerToWheelPicker() {

        //省份滚轮和城市滚轮联动监听
        mWPProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Selecting a province resets the city and area wheels to their first items.
                mCityList = mProvinceList.get(position).getChildren();
                //给省对应的城市设置数据
                setCityAndAreaData(position);
            }
        });

        //城市滚轮和地区滚轮联动监听
        mWPCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The position is taken from mCityList as it was set by the last province fill, so
                // it maps onto the cities now shown.
                setWPAreaData(position);
            }
        });
    }

    /**
     * 给城市滚轮设置数据
     *
     * @param provincePosition
     */
    private void setCityAndAreaData(int provincePosition) {

        // provincePosition must be within mProvinceList. The area wheel is then refilled through
        // setWPAreaData for the first city.
        mCityList = mProvinceList.get(provincePosition).getChildren();
        mCityName.clear();

        for (AddressBean.ChildrenBeanX bean : mCityList) {
            mCityName.add(bean.getName());
        }
        mWPCity.setData(mCityName);

        //城市滚轮设置选中第一项
        mWPCity.setSelectedItemPosition(0);
        //默认选中城市的第一个，设置地区数据
        setWPAreaData(0);
        //地区滚轮设置选中第一项
        mWPArea.setSelectedItemPosition(0);
    }

    /**
     * 给地区的滚轮设置数据
     *
     * @param cityPosition
     */
    private void setWPAreaData(int cityPosition) {

        // A city with an empty children list gives an empty name list for the area wheel.
        mAreaList = mCityList.get(cityPosition).getChildren();
        mAreaName.clear();

        for (AddressBean.ChildrenBeanX.ChildrenBean bean : mAreaList) {
            mAreaName.add(bean.getName());
        }

        mWPArea.setData(mAreaName);
        mWPArea.setSelectedItemPosition(0);

    }

    @Override
    public String getProvince() {
        return mProvinceList.get(mWPProvince.getCurrentItemPosition()).getName();
    }

    @Override
    public String getCity() {
        return mCityList.get(mWPCity.getCurrentItemPosition()).getName();
    }

    @Override
    public String getArea() {
        // Looks the area up through the selected city's children, so both wheel positions must be
        // within range.
        return mCityList.get(mWPCity.getCurrentItemPosition())
                .getChildren().get(mWPArea.getCurrentItemPosition()).getName();
    }

    public AddressBean.ChildrenBeanX.ChildrenBean getAreaData(){
        return mCityList.get(mWPCity.getCurrentItemPosition())
                .getChildren().get(mWPArea.getCurrentItemPosition());
    }


    @Override
    public void hideArea() {
        // Index 2 is the area wheel, the third view added in initView; the province and city
        // wheels stay.
        this.removeViewAt(2);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: with density 2, 18 dp gives 36.5, which truncates to 36 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置当前选中地址
     */
    public void setAddress(String province,String city,String area){
        try {
            // indexOf returns -1 for a name that is not found, which makes the following list
            // access throw. The catch prints the error, and the wheels keep whatever was set
            // before that point.
            mWPProvince.setSelectedItemPosition(mProvinceName.indexOf(province));
            // Refilling the cities resets city and area to position 0, so the city is selected
            // only after this call, and likewise the area only after setWPAreaData.
            setCityAndAreaData(mProvinceName.indexOf(province));
            mWPCity.setSelectedItemPosition(mCityName.indexOf(city));
            setWPAreaData(mCityName.indexOf(city));
            mWPArea.setSelectedItemPosition(mAreaName.indexOf(area));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}

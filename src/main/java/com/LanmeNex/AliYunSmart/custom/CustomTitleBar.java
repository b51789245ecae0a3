/*
 * Builds a title bar from the titlebar_custom layout: a left image button, an optional middle
 * image, a right image button and a title text. The constructor inflates that layout into this
 * LinearLayout and reads the CustomTitleBar styleable attributes, using defaults where an
 * attribute is missing. It then pushes those values into the child views through the public
 * setters and wires the three click areas to one TitleOnClickListener. The setters change the
 * views directly and can be called again at any time; the attribute fields keep only the values
 * read from XML.
 */
package com.LanmeNex.AliYunSmart.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.utils.UiUtil;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 文件说明：自定义标题栏
 */
public class CustomTitleBar extends LinearLayout{

    //region 标题栏的三个按钮，左边RoundedImageView，右边ImageView

    private RelativeLayout customTitleBarLL;
    /**
     * Clicks are handled on the containers leftRL and rightRL, while images, shape and visibility
     * are set on the inner leftIV and rightIV; the middle image takes both roles itself.
     */
    private RelativeLayout leftRL;
    private RoundedImageView leftIV;
    private ImageView middleIV;
    private RelativeLayout rightRL;
    private ImageView rightIV;
    private TextView titleTV;
    private Context mContext;

    //endregion

    //region 自定义属性

    //标题栏背景色
    private int titleBarBackground;
    //标题
    private String titleText;
    //标题颜色
    private int titleTextColor;
    //标题字体大小
    private int titleTextSize;

    //左侧按钮图片
    private int leftBtnImageId;
    //是否显示左侧按钮
    private boolean showLeftBtn;
    //左侧按钮是否为圆形
    private boolean rivOvalLeftBtn;

    //中间按钮图片
    private int middleBtnImageId;
    //是否显示中间按钮
    private boolean showMiddleBtn;


    //右侧按钮图片
    private int rightBtnImageId;
    //是否显示右侧按钮
    private boolean showRightBtn;

    //endregion

    //自定义的标题栏的点击事件接口
    private TitleOnClickListener titleOnClickListener;

    /**
     * 自定义标题的点击的接口
     * 需要在使用控件的地方实现这个接口里的方法
     */
    public interface TitleOnClickListener{
        //点击左侧按钮的时候会触发该方法
        void onLeftClick();
        //点击右侧按钮的时候会触发该方法
        void onRightClick();
        //点击中间按钮的时候会触发该方法
        void onMiddleClick();
    }


    /**
     * This is the only constructor, so the bar can only be created with an AttributeSet, as when
     * it is declared in an XML layout. The inflation must come first, since every findViewById
     * below searches the views it adds.
     */
    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        /**
         * 加载标题栏布局，第三个参数为true时布局直接添加到当前控件中
         */
        LayoutInflater.from(context).inflate(R.layout.titlebar_custom, this, true);

        //通过findViewById获取标题栏布局中的各个控件对象
        customTitleBarLL = (RelativeLayout) findViewById(R.id.ll_custom_titlebar);
        leftRL = (RelativeLayout) findViewById(R.id.rl_titlebar_left);
        leftIV = (RoundedImageView) findViewById(R.id.riv_titlebar_left);
        middleIV=(ImageView)findViewById(R.id.iv_device_status_rename);

        rightRL = (RelativeLayout) findViewById(R.id.rl_titlebar_right);
        rightIV = (ImageView) findViewById(R.id.iv_titlebar_right);
        titleTV = (TextView) findViewById(R.id.tv_titlebar_title);

        //获取标题栏的TypedArray并从TypedArray中获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);

        //标题栏背景色
        titleBarBackground = typedArray.getColor(11,
                getResources().getColor(R.color.colorBackgroundBox));
        //标题
        titleText = typedArray.getString(8);
        //标题字体颜色
        titleTextColor = typedArray.getColor(9,
                getResources().getColor(R.color.colorBlack));
        //标题字体大小
        titleTextSize = typedArray.getColor(10, 18);

        //左侧按钮图片
        leftBtnImageId = typedArray.getResourceId(0,R.drawable.iv_back);
        //是否显示左侧按钮
        showLeftBtn = typedArray.getBoolean(4, true);
        //是否将左侧按钮设为椭圆形
        rivOvalLeftBtn = typedArray.getBoolean(3, false);

        //中间按钮图片
        middleBtnImageId = typedArray.getResourceId(1,R.drawable.ic_sb_mcbj);
        //是否显示中间按钮
        showMiddleBtn = typedArray.getBoolean(5, false);


        //右侧按钮图片
        rightBtnImageId = typedArray.getResourceId(2,R.drawable.iv_news_no);
        //是否显示右侧按钮
        showRightBtn = typedArray.getBoolean(6, true);
        // recycle returns the TypedArray to the system, so all attribute reads must happen above
        // this line; from here on only the copied fields are used.
        typedArray.recycle();

        //设置效果
        setTitleBarBackground(titleBarBackground);
        // If no title attribute was given, titleText is null, and TextView.setText(null) shows an
        // empty title.
        setTitleText(titleText);
        setTitleTextSize(titleTextSize);
        setTitleTextColor(titleTextColor);

        setShowLeftBtn(showLeftBtn);
        setShowRightBtn(showRightBtn);
        setShowMiddleBtn(showMiddleBtn);

        // The left and right images go in as view backgrounds and the middle one as the image
        // source. setLeftBtnBitmap later sets leftIV's image source, which is drawn over this
        // background rather than replacing it.
        setLeftBtnImageId(leftBtnImageId);
        setRightBtnImageId(rightBtnImageId);
        setMiddleBtnImageId(middleBtnImageId);
        setRivOvalLeftBtn(rivOvalLeftBtn);

        //点击事件触发后得调用activity中接口的实现方法
        leftRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setOnTitleClickListener may be
                // called after construction; until then a tap does nothing.
                if(titleOnClickListener!=null){
                    titleOnClickListener.onLeftClick();
                }
            }
        });

        rightRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleOnClickListener!=null){
                    titleOnClickListener.onRightClick();
                }
            }
        });
        // The middle listener sits on middleIV itself. When setShowMiddleBtn(false) makes it
        // INVISIBLE it no longer receives taps, whereas a hidden left or right icon leaves its
        // container clickable.
        middleIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleOnClickListener!=null){
                    titleOnClickListener.onMiddleClick();
                }
            }
        });

    }
    /**
     * The getters hand out the live child views; changes made through them are not written back to
     * the fields read from attributes.
     */
    public RelativeLayout getCustomTitleBarLL() {
        return customTitleBarLL;
    }

    /**
     * 获取左边返回按钮对象
     */
    public RoundedImageView getLeftIV() {
        return leftIV;
    }

    /**
     * 获取右边按钮对象
     */
    public ImageView getRightIV() {
        return rightIV;
    }

    /**
     * 获取标题栏
     */
    public TextView getTitleTV() {
        return titleTV;
    }

    /**
     * 设置bitmap位图为标题栏左图
     * @param bitmap 传入位图对象
     */
    public void setLeftBtnBitmap(Bitmap  bitmap){
        // Sets leftIV's image source, which the oval setting of RoundedImageView applies to, while
        // setLeftBtnImageId sets the background instead, so both can show at once.
        leftIV.setImageBitmap(bitmap);
    }

    /**
     * 设置图片Id为标题栏左图
     * @param leftImg 传入图片id
     */
    public void setLeftBtnImageId(int leftImg) {
        leftIV.setBackgroundResource(leftImg);
    }

    /**
     * 设置标题栏左图大小
     * @param width 物理图片宽
     * @param height 物理图片高
     */
    public void setLeftBtnImageSize(int width,int height){
        // Both values are passed through UiUtil.dip2px and then written into leftIV's existing
        // layout params, which exist because leftIV was inflated inside a parent. Calling
        // setLayoutParams again makes the view lay out with the new size.
        int imgWidth = UiUtil.dip2px(mContext, width);
        int imgHeight = UiUtil.dip2px(mContext, height);
        ViewGroup.LayoutParams layoutParams = leftIV.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        leftIV.setLayoutParams(layoutParams);
    }

    /**
     * 设置图片Id为标题栏中间图
     * @param leftImg 传入图片id
     */
    public void setMiddleBtnImageId(int leftImg) {
        // Sets middleIV's image source, not its background, unlike the left and right image
        // setters.
        middleIV.setImageResource(leftImg);
    }


    /**
     * 设置点击事件
     * @param titleOnClickListener
     */
    public void setOnTitleClickListener(TitleOnClickListener titleOnClickListener) {
        this.titleOnClickListener = titleOnClickListener;
    }

    /**
     * 设置右图
     * @param rightImg Drawable对象
     */
    public void setRightBtnDrawable(Drawable rightImg) {
        // setBackground replaces any background set earlier by setRightBtnImageId; both setters
        // write the same property of rightIV.
        rightIV.setBackground(rightImg);
    }

    /**
     * 设置图片Id为标题栏右图
     * @param rightImg 传入图片id
     */
    public void setRightBtnImageId(int rightImg) {
        rightIV.setBackgroundResource(rightImg);
    }

    /**
     * 将标题栏左图设为椭圆形（在标头展示头像）
     * @param ovalLeftBtn 是否为椭圆形
     */
    public void setRivOvalLeftBtn(boolean ovalLeftBtn) {
        leftIV.setOval(ovalLeftBtn);
    }

    /**
     * 设置是否显示左侧图标
     * @param showLeftBtn true显示左侧图标
     */
    public void setShowLeftBtn(boolean showLeftBtn) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout; leftRL stays clickable
        // either way.
        leftIV.setVisibility(showLeftBtn?VISIBLE:INVISIBLE);
    }

    /**
     * 设置是否显示中间图标
     * @param showMiddleBtn true显示中间图标
     */
    public void setShowMiddleBtn(boolean showMiddleBtn) {
        middleIV.setVisibility(showMiddleBtn?VISIBLE:INVISIBLE);
    }

    /**
     * 设置是否显示右侧图标
     * @param showRightBtn true显示右侧图标
     */
    public void setShowRightBtn(boolean showRightBtn) {
        rightIV.setVisibility(showRightBtn?VISIBLE:INVISIBLE);
    }

    /**
     * 设置标题栏背景
     * @param titleBarBackground 标题栏背景色
     */
    public void setTitleBarBackground(int titleBarBackground) {
        // Colors the customTitleBarLL child rather than this LinearLayout itself.
        customTitleBarLL.setBackgroundColor(titleBarBackground);
    }

    /**
     * 设置标题栏文本
     */
    public void setTitleText(String titleText) {
        titleTV.setText(titleText);
    }

    /**
     * 设置标题栏字体颜色
     * @param titleTextColor 标题栏字体颜色
     */
    public void setTitleTextColor(int titleTextColor) {
        titleTV.setTextColor(titleTextColor);
    }

    /**
     * 设置标题栏字体大小
     * @param titleTextSize 标题栏字体大小
     */
    public void setTitleTextSize(int titleTextSize) {
        // TextView.setTextSize(float) treats the value as sp, so the constructor's default of 18
        // shows as 18 sp.
        titleTV.setTextSize(titleTextSize);
    }

}

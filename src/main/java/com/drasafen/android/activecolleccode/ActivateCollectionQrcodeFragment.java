/*
 * Shows a merchant's details, fetches the merchant's shops that have no bound collection QR code,
 * lets the user pick one, asks the server to bind a QR code to that shop, then loads and
 * optionally saves the returned QR image. Overrides of the base fragment's setup hooks fill in
 * views, click listeners and data; initData posts a signed shop-list request whose callback
 * arrives in onShopsQueried, and the activate button posts a signed bind request whose callback
 * arrives in onQrcodeBound. The image is loaded through Glide when its class is present, otherwise
 * downloaded to a file and decoded, and setLoadState switches the image area between loading,
 * shown and reload states. Fields such as pendingAction, isBound, resultMessage and savedImgPath
 * collect the outcome, which handleBack returns to the hosting activity as a result intent.
 */
package com.drasafen.android.activecolleccode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drasafen.android.BindQrcodeCallback;
import com.drasafen.android.MerchantShopContract;
import com.drasafen.android.R;
import com.drasafen.android.ShopListCallback;
import com.drasafen.android.TradePresenter;
import com.drasafen.android.base.fragment.BaseFragment2;
import com.drasafen.android.beans.BindMerchantShopQrcodeResult;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.QueryMerchantShopInfo;
import com.drasafen.android.beans.QueryMerchantShopParent;
import com.drasafen.android.qrcode.ScreenUtils2;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.ImageUtils2;
import com.drasafen.android.util.IoUtils;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.widget.JuheItemView;
import com.drasafen.android.widget.WheelProgress;
import com.drasafen.android.widget.dialog.ShopListDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class ActivateCollectionQrcodeFragment extends BaseFragment2 implements View.OnClickListener,
   MerchantShopContract.MerchantShopCallback {
   private JuheItemView merchantNameItem;
   private JuheItemView merchantNoItem;
   private JuheItemView storeNameItem;
   private JuheItemView storeNoItem;
   private JuheItemView bindStateItem;
   private LinearLayout activatePage;
   private TextView activateButton;
   private LinearLayout qrPage;
   private WheelProgress loadingWheel;
   private TextView reloadText;
   private ImageView qrImageView;
   private TextView saveQrButton;
   private Charge charge;
   /**
    * Shop currently shown in the store fields; null until the user picks one or the list has
    * exactly one entry. Its id goes into the bind request and into the result intent.
    */
   private QueryMerchantShopInfo selectedShop;
   /**
    * Last bind result that carried a picture URL; the reload hint uses its picUrl, and pressing
    * activate again clears it.
    */
   private BindMerchantShopQrcodeResult bindResult;
   /**
    * Presenter handed to both HTTP callbacks; created in initData.
    */
   private TradePresenter shopQrcodeRequester;
   /**
    * Stays null or empty until onShopsQueried receives a non-empty list.
    */
   private List<QueryMerchantShopInfo> shopList;
   private String taikaId = "";
   private String merchantName = "";
   /**
    * Index into shopList of the selected shop, with -1 meaning none; passed to the picker dialog
    * as "selectedPos".
    */
   int selectedShopPos = -1;
   /**
    * Bitmap of the loaded QR image, used by the save button; null while loading or after a failed
    * load or decode.
    */
   private Bitmap qrBitmap = null;
   /**
    * Stays empty until activate is pressed with a shop selected; handleBack treats empty as a
    * cancel.
    */
   private volatile String pendingAction = "";
   /**
    * Set once a bind succeeds with a non-null result; after that the shop picker refuses to open.
    */
   private volatile boolean isBound = false;
   /**
    * Last bind message, returned under "message" when an action was attempted.
    */
   private volatile String resultMessage = "";
   /**
    * Absolute path of the last saved image, or empty if nothing was saved or the file check
    * failed.
    */
   private volatile String savedImgPath = "";

   /**
    * Arguments are read later in initData under the keys "charge", "taikaid" and "merchantName".
    */
   public static ActivateCollectionQrcodeFragment newInstance(Bundle bundle) {
      ActivateCollectionQrcodeFragment fragment = new ActivateCollectionQrcodeFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.fmt_activate_collection_qrcode;
   }

   /**
    * A null root skips all view lookup, so later methods that touch these fields would see nulls.
    */
   @Override
   protected final void initViews(View rootView) {
      if (rootView != null) {
         this.merchantNameItem = (JuheItemView)rootView.findViewById(R.id.jiv_merchant_name);
         this.merchantNoItem = (JuheItemView)rootView.findViewById(R.id.jiv_merchant_no);
         this.storeNameItem = (JuheItemView)rootView.findViewById(R.id.jiv_merchant_store_name);
         this.storeNoItem = (JuheItemView)rootView.findViewById(R.id.jiv_merchant_store_no);
         this.bindStateItem = (JuheItemView)rootView.findViewById(R.id.jiv_bind_state);
         this.activatePage = (LinearLayout)rootView.findViewById(R.id.ll_activate_page);
         this.activateButton = (TextView)rootView.findViewById(R.id.btn_activate);
         this.qrPage = (LinearLayout)rootView.findViewById(R.id.ll_show_qr_img_page);
         this.qrImageView = (ImageView)rootView.findViewById(R.id.iv_show_qr);
         this.saveQrButton = (TextView)rootView.findViewById(R.id.btn_save_qr_img);
         this.loadingWheel = (WheelProgress)rootView.findViewById(R.id.wheel);
         this.reloadText = (TextView)rootView.findViewById(R.id.tv_img_reload);
         String reloadString = this.getString(R.string.reload_shop_qrcode_img);
         String hightlightText = this.context.getString(R.string.click_reload);
         int highLightColorId = R.color.color_6167b9;
         // Colors every occurrence of the highlight phrase inside the reload hint
         SpannableString reloadSpan = new SpannableString(reloadString);
         // The highlight phrase is compiled as a regular expression, so regex metacharacters in it
         // change what matches; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
         Matcher matcher = Pattern.compile(hightlightText).matcher(reloadString);
         while (matcher.find()) {
            reloadSpan.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(highLightColorId)), matcher.start(), matcher.end(), 33);
         }
         this.reloadText.setText(reloadSpan);
         // The image area is a square of half the screen width in portrait (orientation 1) and
         // half the screen height in landscape (orientation 2); for example, a 1080-pixel-wide
         // portrait screen gives 540 by 540.
         int viewWidth = ScreenUtils2.getScreenWidth(this.context) / 2;
         int currentOrientation = ((Activity)this.context).getResources().getConfiguration().orientation;
         if (currentOrientation == 1) {
            viewWidth = ScreenUtils2.getScreenWidth(this.context) / 2;
         } else {
            currentOrientation = ((Activity)this.context).getResources().getConfiguration().orientation;
            if (currentOrientation == 2) {
               viewWidth = ScreenUtils2.getScreenHeight(this.context) / 2;
            }
         }

         // The wheel, reload hint and QR image all receive the same square size; each cast
         // requires the view's parent to be a FrameLayout, or it throws ClassCastException.
         FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.loadingWheel.getLayoutParams();
         lp.width = viewWidth;
         lp.height = viewWidth;
         this.loadingWheel.setLayoutParams(lp);
         lp = (FrameLayout.LayoutParams)this.reloadText.getLayoutParams();
         lp.width = viewWidth;
         lp.height = viewWidth;
         this.reloadText.setLayoutParams(lp);
         lp = (FrameLayout.LayoutParams)this.qrImageView.getLayoutParams();
         lp.width = viewWidth;
         lp.height = viewWidth;
         this.qrImageView.setLayoutParams(lp);
      }

   }

   /**
    * Every listener routes to onClick, which dispatches by view id; the fields must already be set
    * by initViews.
    */
   @Override
   protected final void bindListeners() {
      this.activateButton.setOnClickListener(this);
      this.qrImageView.setOnClickListener(this);
      this.saveQrButton.setOnClickListener(this);
      this.reloadText.setOnClickListener(this);
      this.storeNameItem.setOnClickListener(this);
   }

   /**
    * Reads the arguments, resets any previous shop state, then requests the list of shops without
    * a bound QR code.
    */
   @Override
   protected final void initData(View rootView) {
      this.shopQrcodeRequester = new TradePresenter();
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.charge = (Charge)arguments.getParcelable("charge");
         this.taikaId = arguments.getString("taikaid", "");
         this.merchantName = arguments.getString("merchantName", "");
      }

      if (rootView != null) {
         if (this.charge != null) {
            this.merchantNoItem.setContentText(this.charge.getMerchantId());
         }
         this.merchantNameItem.setContentText(this.merchantName);
         // Clearing the index, the list and the store fields lets a repeated call start from an
         // empty selection.
         this.selectedShopPos = -1;
         if (!IoUtils.isEmpty(this.shopList)) {
            this.shopList.clear();
         }

         this.showShop(null);
         if (this.charge != null) {
            // A null or empty base URL becomes "", and the endpoint path is appended directly, so
            // a usable base URL must end with "/".
            final String baseUrl = TextUtils.isEmpty(this.charge.getBaseUrl()) ? "" : this.charge.getBaseUrl();
            // The TreeMap keeps the parameters in key order; the sign is computed over agentNo,
            // merchantId and the standby parameters and only then added, so it is not part of its
            // own input.
            TreeMap originParams = new TreeMap();
            originParams.put("agentNo", this.charge.getAgentNo());
            originParams.put("merchantId", this.charge.getMerchantId());
            originParams = ChargeParams.addStandbyParams(originParams, this.charge);
            originParams.put("sign", SignUtils.sign(originParams, this.charge.getAgentSignKey()));
            try {
               // An empty map produces an empty body; any exception while serializing or sending
               // is reported as a failed query with an empty message.
               String requestBody = originParams != null && !originParams.isEmpty() ? JsonUtils2.toJson(originParams) : "";
               OkHttpUtils.postString().content(requestBody).mediaType(MediaType.parse("application/json; charset=utf-8"))
                  .url(baseUrl + "api/v1/merchant/shop/queryUnboundQrcodeShopList").build()
                  .execute(new ShopListCallback(this.shopQrcodeRequester, this));
            } catch (Exception e) {
               this.onShopsQueried(false, "", null);
            }
         }
      }

   }

   /**
    * The message is stored in every case. A failure, a null result or an empty picture URL only
    * shows the message, but isBound is already set for a successful non-null result even when its
    * URL is empty.
    */
   @Override
   public final void onQrcodeBound(boolean success, String message, BindMerchantShopQrcodeResult bindResult) {
      this.resultMessage = message;
      if (!success) {
         this.showResult("", message);
      } else if (bindResult == null) {
         this.showResult("", message);
      } else {
         this.isBound = true;
         if (TextUtils.isEmpty(bindResult.getPicUrl())) {
            this.showResult("", message);
         } else {
            // Keeping the result lets the reload hint retry the same URL; the page then switches
            // from the activate form to the QR view.
            this.bindResult = bindResult;
            this.bindStateItem.setContentText(this.getResources().getString(R.string.has_bind));
            this.showActivatePage(false);
            this.loadQrImage(bindResult.getPicUrl());
         }
      }

   }

   /**
    * Runs from both onDestroy and onDestroyView, so it tolerates a second call. With Glide present
    * only the view is cleared; without Glide the bitmap is recycled and the reference dropped.
    */
   private void releaseBitmap() {
      if (this.qrImageView != null) {
         this.qrImageView.setImageBitmap(null);
      }

      if (!isGlideAvailable() && this.qrBitmap != null) {
         if (!this.qrBitmap.isRecycled()) {
            this.qrBitmap.recycle();
         }

         this.qrBitmap = null;
      }

   }

   /**
    * Drops the previous bitmap reference so saving cannot pick up an old image while the new one
    * loads.
    */
   private void loadQrImage(String imgUrl) {
      if (this.qrBitmap != null) {
         this.qrBitmap = null;
      }

      if (TextUtils.isEmpty(imgUrl)) {
         this.showResult("", this.getResources().getString(R.string.shop_qrcode_imgpath_empty));
      } else {
         // State 0 hides the image and reload hint and disables saving until a callback reports 1
         // or 2.
         this.setLoadState(true, 0);
         if (isGlideAvailable()) {
            // Glide caches the transformed resource on disk and fits it to the view. Returning
            // false from both listener methods lets Glide go on to update the target itself, while
            // the listener only converts the drawable to a bitmap for saving.
            Glide.with(this.context).applyDefaultRequestOptions((new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter()).load(imgUrl).listener(new RequestListener<Drawable>() {
               @Override
               public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  ActivateCollectionQrcodeFragment.this.setLoadState(false, 2);
                  return false;
               }

               @Override
               public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  ActivateCollectionQrcodeFragment owner;
                  int loadState;
                  if (resource == null) {
                     owner = ActivateCollectionQrcodeFragment.this;
                     loadState = 2;
                     owner.setLoadState(false, loadState);
                     return false;
                  } else {
                     // Conversion can yield null, in which case the load counts as failed (state
                     // 2) even though Glide still shows the drawable.
                     ActivateCollectionQrcodeFragment.this.qrBitmap = ImageUtils2.drawableToBitmap(resource);
                     owner = ActivateCollectionQrcodeFragment.this;
                     if (owner.qrBitmap != null) {
                        loadState = 1;
                     } else {
                        loadState = 2;
                     }

                     owner.setLoadState(false, loadState);
                     return false;
                  }
               }
            }).into(this.qrImageView);
         } else {
            // Without Glide the image is downloaded to a file named by buildImageFileName,
            // decoded, and set on the view by hand, since there is no Glide target.
            ImageUtils2.downloadFile(this.context, imgUrl, this.buildImageFileName(), new ImageUtils2.DownloadCallback() {
               @Override
               public void onResult(boolean success, File imgFile) {
                  // Success alone is not enough; the file must also exist and not be a directory
                  // before it is decoded.
                  if (success && imgFile.exists() && !imgFile.isDirectory()) {
                     ActivateCollectionQrcodeFragment.this.qrBitmap = ImageUtils2.decodeBitmap(imgFile);
                     ActivateCollectionQrcodeFragment owner = ActivateCollectionQrcodeFragment.this;
                     owner.setLoadState(false, owner.qrBitmap != null ? 1 : 2);
                     if (ActivateCollectionQrcodeFragment.this.qrBitmap != null) {
                        ActivateCollectionQrcodeFragment.this.qrImageView.setImageBitmap(ActivateCollectionQrcodeFragment.this.qrBitmap);
                     }
                  } else {
                     ActivateCollectionQrcodeFragment.this.setLoadState(false, 2);
                  }

               }
            });
         }
      }

   }

   /**
    * Probes by reflection on each call; Class.forName throws ClassNotFoundException when the class
    * is absent, which the catch turns into false.
    */
   private static boolean isGlideAvailable() {
      boolean isAvailable = false;

      try {
         Class.forName("com.bumptech.glide.Glide");
         isAvailable = true;
      } catch (Exception e) {
         isAvailable = false;
      }

      return isAvailable;
   }

   /**
    * Builds a name from the current time and the selected shop. For example, time 1000 with shop
    * name "Main" and id "42" gives "1000_Main_42_temp.jpg"; with no shop selected it gives
    * "1000__temp.jpg".
    */
   private String buildImageFileName() {
      String fileName = System.currentTimeMillis() + "_";
      if (this.selectedShop != null) {
         fileName = fileName + this.selectedShop.getShopName() + "_" + this.selectedShop.getShopId();
      }

      fileName = fileName + "_temp.jpg";
      return fileName;
   }

   /**
    * imgStatus 0 means loading, 1 shown and 2 failed with the reload hint visible; any other value
    * only updates the wheel. INVISIBLE rather than GONE keeps the overlaid views sized.
    */
   private void setLoadState(boolean loading, int imgStatus) {
      this.loadingWheel.setRotate(loading);
      int visibility;
      if (loading) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      this.loadingWheel.setVisibility(visibility);
      switch(imgStatus) {
      case 1:
         this.reloadText.setVisibility(View.INVISIBLE);
         this.qrImageView.setVisibility(View.VISIBLE);
         this.saveQrButton.setEnabled(true);
         break;
      case 2:
         this.reloadText.setVisibility(View.VISIBLE);
         this.qrImageView.setVisibility(View.INVISIBLE);
         this.saveQrButton.setEnabled(false);
         break;
      case 0:
         this.reloadText.setVisibility(View.INVISIBLE);
         this.qrImageView.setVisibility(View.INVISIBLE);
         this.saveQrButton.setEnabled(false);
      }

   }

   /**
    * A null or recycled bitmap shows an empty message. A missing write permission triggers a
    * request with code 1234, and onRequestPermissionsResult calls this method again once access is
    * granted; 0 is PERMISSION_GRANTED.
    */
   private void saveQrImage(Bitmap bitmap) {
      if (bitmap == null) {
         this.showResult("", "");
      } else if (bitmap.isRecycled()) {
         this.showResult("", "");
      } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
         this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1234);
      } else {
         // Cleared before saving so a failed save does not leave an earlier path behind.
         this.savedImgPath = "";
         String fileName = this.buildImageFileName();
         ImageUtils2.saveBitmap(this.context, bitmap, fileName, new ImageUtils2.SaveCallback() {
            @Override
            public void onStart() {
               // The button stays disabled while saving; both success and failure enable it again.
               ActivateCollectionQrcodeFragment.this.saveQrButton.setEnabled(false);
               ActivateCollectionQrcodeFragment.this.showLoading();
            }

            @Override
            public void onSuccess(File savedFile) {
               // The saved file is added to the gallery before the "2" result message is shown; a
               // failure shows its message with "1".
               ImageUtils2.addImageToGallery(ActivateCollectionQrcodeFragment.this.context, savedFile);
               ActivateCollectionQrcodeFragment.this.hideLoading();
               ActivateCollectionQrcodeFragment.this.showResult("2", ActivateCollectionQrcodeFragment.this.context.getResources().getString(R.string.shop_qrcode_img_save));
               ActivateCollectionQrcodeFragment.this.saveQrButton.setEnabled(true);
               ActivateCollectionQrcodeFragment.this.savedImgPath = savedFile != null && savedFile.exists() && savedFile.isFile() ? savedFile.getAbsolutePath() : "";
            }

            @Override
            public void onFailure(String failMsg) {
               ActivateCollectionQrcodeFragment.this.hideLoading();
               ActivateCollectionQrcodeFragment.this.showResult("1", failMsg);
               ActivateCollectionQrcodeFragment.this.saveQrButton.setEnabled(true);
            }
         });
      }

   }

   /**
    * A failure or a null parent shows the message. An empty list only prompts for selection and
    * leaves shopList as it was. A list with exactly one shop selects that shop; a longer list
    * prompts the user to choose.
    */
   @Override
   public final void onShopsQueried(boolean success, String failMsg, QueryMerchantShopParent parent) {
      if (!success) {
         this.showResult("", failMsg);
      } else if (parent == null) {
         this.showResult("", failMsg);
      } else if (IoUtils.isEmpty(parent.getData())) {
         this.updateShopTips();
      } else {
         this.shopList = parent.getData();
         // updateShopTips resets the index to -1, so the single-shop branch must set it to 0
         // afterwards.
         this.updateShopTips();
         if (!IoUtils.isEmpty(this.shopList) && this.shopList.size() == 1) {
            this.selectedShopPos = 0;
            this.showShop(this.shopList.get(this.selectedShopPos));
         } else {
            this.updateShopTips();
         }
      }

   }

   /**
    * Also sets selectedShop, so passing null clears the selection together with both store fields.
    */
   private void showShop(QueryMerchantShopInfo shop) {
      this.selectedShop = shop;
      if (shop != null) {
         this.storeNameItem.setContentText(shop.getShopName());
         this.storeNoItem.setContentText(shop.getShopId());
      } else {
         this.storeNameItem.setContentText("");
         this.storeNoItem.setContentText("");
      }

   }

   /**
    * Resets the index and shows the selection prompt when the list is empty or has more than one
    * entry; with exactly one entry the fields are left as they are.
    */
   private void updateShopTips() {
      this.selectedShopPos = -1;
      if (IoUtils.isEmpty(this.shopList)) {
         this.storeNoItem.setContentText("");
         this.storeNameItem.setContentText(R.string.shop_select_tips);
      } else if (!IoUtils.isEmpty(this.shopList) && this.shopList.size() > 1) {
         this.storeNoItem.setContentText("");
         this.storeNameItem.setContentText(R.string.shop_select_tips);
      }

   }

   /**
    * true shows the activate form and hides the bind-state row and QR page; false shows the bound
    * state and QR page instead.
    */
   private void showActivatePage(boolean activate) {
      this.bindStateItem.setVisibility(activate ? View.GONE : View.VISIBLE);
      this.activatePage.setVisibility(activate ? View.VISIBLE : View.GONE);
      this.qrPage.setVisibility(activate ? View.GONE : View.VISIBLE);
   }

   @Override
   public final void onClick(View view) {
      if (view.getId() == R.id.btn_activate) {
         // Dropping the previous result means a reload tap before the new bind returns reports an
         // empty image path.
         if (this.bindResult != null) {
            this.bindResult = null;
         }

         if (this.selectedShop == null) {
            this.showResult("", this.getString(R.string.shop_select_tips));
         } else {
            // Set before the charge check, so handleBack reports the shop even when no request is
            // sent.
            this.pendingAction = "toActivate";
            if (this.charge != null) {
               String baseUrl = TextUtils.isEmpty(this.charge.getBaseUrl()) ? "" : this.charge.getBaseUrl();
               // Signed the same way as the shop query, but the parameters name the shop and
               // taikaId instead of the merchant.
               TreeMap<String, String> originParams = new TreeMap();
               originParams.put("agentNo", this.charge.getAgentNo());
               originParams.put("shopId", this.selectedShop.getShopId());
               originParams.put("taikaId", this.taikaId);
               originParams = ChargeParams.addStandbyParams(originParams, this.charge);
               originParams.put("sign", SignUtils.sign(originParams, this.charge.getAgentSignKey()));
               try {
                  String requestBody = originParams != null && !originParams.isEmpty() ? JsonUtils2.toJson(originParams) : "";
                  OkHttpUtils.postString().content(requestBody).mediaType(MediaType.parse("application/json; charset=utf-8"))
                     .url(baseUrl + "api/v1/merchant/shop/bindQrcode").build().execute(new BindQrcodeCallback(this.shopQrcodeRequester, this));
               } catch (Exception e) {
                  // Any exception while building or sending is reported as a failed bind with an
                  // empty message.
                  this.onQrcodeBound(false, "", null);
               }
            }
         }
      } else {
         if (view.getId() == R.id.btn_save_qr_img) {
            this.saveQrImage(this.qrBitmap);
            return;
         }

         if (view.getId() == R.id.tv_img_reload) {
            if (this.bindResult == null) {
               this.showResult("", this.getResources().getString(R.string.shop_qrcode_imgpath_empty));
            } else {
               this.loadQrImage(this.bindResult.getPicUrl());
            }
         } else if (view.getId() == R.id.jiv_merchant_store_name) {
            // Opening the picker is refused after a successful bind or when no shops were loaded.
            List<QueryMerchantShopInfo> shopList = this.shopList;
            if (this.isBound) {
               this.showResult("", this.getResources().getString(R.string.has_bind));
               return;
            }

            if (IoUtils.isEmpty(shopList)) {
               this.showResult("", this.getResources().getString(R.string.shop_list_empty));
               return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("selectedPos", this.selectedShopPos);
            // The cast requires shopList to be an ArrayList at runtime, or it throws
            // ClassCastException.
            bundle.putParcelableArrayList("shops", (ArrayList)shopList);
            ShopListDialogFragment dialog = ShopListDialogFragment.newInstance(bundle);
            dialog.shopSelectedListener = new ShopListDialogFragment.OnShopSelectedListener() {
               @Override
               public void onShopSelected(QueryMerchantShopInfo shop, int selectedPos) {
                  // A choice stores its index, fills the store fields and switches back to the
                  // activate form.
                  ActivateCollectionQrcodeFragment.this.selectedShopPos = selectedPos;
                  ActivateCollectionQrcodeFragment.this.showShop(shop);
                  ActivateCollectionQrcodeFragment.this.showActivatePage(true);
               }
            };
            dialog.show(this.getChildFragmentManager(), ShopListDialogFragment.class.getSimpleName());
         } else if (view.getId() == R.id.iv_show_qr) {
            if (this.charge != null) {
               this.charge.getMerchantId();
            }
         }
      }

   }

   /**
    * Builds the result intent and finishes through onBackPressed; nothing happens when the context
    * is not an Activity. Code -1 is Activity.RESULT_OK; when no action was attempted, code 0
    * (RESULT_CANCELED) is sent with a fixed message and empty shop fields.
    */
   @Override
   public final boolean handleBack() {
      if (this.context != null && this.context instanceof Activity) {
         Intent data = new Intent();
         data.putExtra("isBinding", this.isBound);
         data.putExtra("imgSavePath", this.savedImgPath);
         int retCode = -1;
         String retMsg = this.resultMessage;
         if (TextUtils.isEmpty(this.pendingAction)) {
            retCode = 0;
            retMsg = "用户取消操作";
            data.putExtra("shopId", "");
            data.putExtra("shopName", "");
         } else {
            data.putExtra("shopId", this.selectedShop != null ? this.selectedShop.getShopId() : "");
            data.putExtra("shopName", this.selectedShop != null ? this.selectedShop.getShopName() : "");
         }

         data.putExtra("message", retMsg);
         data.putExtra("taikaId", this.taikaId);
         data.putExtra("merchantId", this.charge != null ? this.charge.getMerchantId() : "");
         data.putExtra("agentNo", this.charge != null ? this.charge.getAgentNo() : "");
         data.putExtra("agentSignKey", this.charge != null ? this.charge.getAgentSignKey() : "");
         data.putExtra("merchantName", this.merchantName);
         ((Activity)this.context).setResult(retCode, data);
         ((Activity)this.context).onBackPressed();
      }

      // Always returns false, both after finishing the activity and when the context check fails.
      return false;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.releaseBitmap();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      this.releaseBitmap();
   }

   /**
    * Only the first grant, for the write permission, is checked before retrying the save with the
    * current bitmap.
    */
   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == 0) {
         this.saveQrImage(this.qrBitmap);
      }

   }
}

/*
 * Backs a doctor list whose first row is a fixed header and whose other rows each show one doctor
 * from mDoctorListEntities. The header holds an auto-scrolling banner of three images, shortcut
 * buttons and a panel that shows a loading, empty or consult state. getCount, getItem and
 * getItemViewType shift positions by one so that row n maps to list index n-1. getView reuses
 * recycled views through holders stored in view tags, then binds the header or the doctor row.
 * setIsLoading does not redraw anything; the header reflects the flag only on the next getView,
 * for example after setData or refresh notify the list. getMessageDigest is a separate helper that
 * turns a chat message into a one-line preview string according to its type.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.easemob.utils.SmileUtils;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.dravovan.norratix.patient.ui.activity.MedicalRecordsActivity;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.ui.activity.registered.DepAndDocListActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.CirclePageIndicator;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * (我的医生)
 * 数据适配器
 */
public class DoctorChatAllHistoryAdapter extends BaseAdapter {

    /**
     * Log tag that getMessageDigest uses when it meets a message type it has no case for.
     */
    private static final String TAG = "DoctorChatAllHistoryAdapter";
    /**
     * Used to inflate rows, and by every click listener to call startActivity.
     */
    private Context mContext;
    /**
     * Doctor rows behind header row 0; the reference is stored as passed, so changes made to the
     * list elsewhere appear only after notifyDataSetChanged; null is treated like an empty list by
     * getCount and the header.
     */
    private List<DoctorListEntity> mDoctorListEntities;
    private LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private AppApplication application;
    DisplayImageOptions options;

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Only stores the flag; call setData, refresh or notifyDataSetChanged afterwards so the header
     * row is rebound with the new loading state.
     */
    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Starts false, so until a caller sets it the header shows the empty panel or the consult
     * block, depending on the data.
     */
    private boolean isLoading = false;

    /**
     * The list may be null here; getCount still reports the header row.
     */
    public DoctorChatAllHistoryAdapter(Context context, List<DoctorListEntity> doctorListEntities) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDoctorListEntities = doctorListEntities;
        application = AppApplication.getInstance();

    }

    /**
     * Replaces the list reference and asks the list view to rebind every visible row, the header
     * included.
     */
    public void setData(List<DoctorListEntity> data) {
        mDoctorListEntities = data;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setData, but synchronized on this adapter; setData is not synchronized, so
     * the two calls do not exclude each other.
     */
    public synchronized void refresh(List<DoctorListEntity> doctorListEntities) {
        mDoctorListEntities = doctorListEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header: 3 doctors give 4 rows, and a null list gives 1, so the
        // header is still drawn.
        return mDoctorListEntities == null ? 1 : mDoctorListEntities.size() + 1;
    }

    @Override
    public DoctorListEntity getItem(int position) {
        // Position 0 is the header and has no entity; any other position n reads index n-1, so
        // position 3 returns the doctor at index 2.
        return position <= 0 ? null : mDoctorListEntities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with getItemViewType's values 0 and 1 so the list view only passes back
        // recycled views of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and every doctor row is type 1; getView relies on this both to inflate
        // and to cast the recycled tag.
        return position <= 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row's type is filled in; the other stays null and is
        // never touched for that row.
        ViewHolder holder = null;
        TopViewHolder topViewHolder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    topViewHolder = new TopViewHolder();
                    // Inflated with a null parent, so the root's layout_* attributes in the XML
                    // are not applied.
                    convertView = mInflater.inflate(R.layout.item_family_doctor_top, null);
                    topViewHolder.autoScrollViewPager = (AutoScrollViewPager) convertView.findViewById(R.id.banner_vp);
                    topViewHolder.indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
                    topViewHolder.hos_registered = convertView.findViewById(R.id.hos_registered);
                    topViewHolder.medical_records = convertView.findViewById(R.id.medical_records);
                    topViewHolder.remind = convertView.findViewById(R.id.remind);
                    topViewHolder.consult_other_doctor = convertView.findViewById(R.id.consult_other_doctor);
                    topViewHolder.ll_consult_doctor = convertView.findViewById(R.id.ll_consult_doctor);
                    topViewHolder.empty_view = convertView.findViewById(R.id.empty_view);
                    topViewHolder.doc_loading_view = convertView.findViewById(R.id.doc_loading_view);
                    topViewHolder.empty_btn = (Button) convertView.findViewById(R.id.empty_btn);
                    // Stores the holder so a recycled header view can be bound again without
                    // repeating the findViewById lookups.
                    convertView.setTag(topViewHolder);
                    break;
                case 1:
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_doctor_chat_all_history, null);
                    holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                    holder.unreadMsgCount = (TextView) convertView.findViewById(R.id.unread_msg_count);
                    holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
                    holder.isPrivateDoctor = (ImageView) convertView.findViewById(R.id.is_private_doctor);
                    holder.department = (TextView) convertView.findViewById(R.id.doc_department);
                    holder.chatContent = (TextView) convertView.findViewById(R.id.chat_content);
                    holder.lastTime = (TextView) convertView.findViewById(R.id.last_time);
                    holder.consult = (TextView) convertView.findViewById(R.id.consult);
                    holder.registered = (TextView) convertView.findViewById(R.id.registerd);
                    holder.bottom_line = convertView.findViewById(R.id.bottom_line);
                    convertView.setTag(holder);
                    break;
            }

        } else {
            // The cast is valid because getViewTypeCount makes the list view recycle views only
            // within the same type.
            switch (getItemViewType(position)) {
                case 0:
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (getItemViewType(position)) {
            case 0:
                // The whole header is rebound each time row 0 is drawn. The pager gets its
                // holder's own three-page banner adapter, switches pages every 4000 ms, and is
                // restarted and re-linked to its indicator. An offscreen limit of 3 keeps all
                // three banner pages alive.
                topViewHolder.autoScrollViewPager.setOffscreenPageLimit(3);
                topViewHolder.autoScrollViewPager.setAdapter(topViewHolder.bannerViewPageAdapter);
                topViewHolder.autoScrollViewPager.setInterval(4000);
                topViewHolder.autoScrollViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_NONE);
                topViewHolder.autoScrollViewPager.startAutoScroll();
                topViewHolder.indicator.setViewPager(topViewHolder.autoScrollViewPager);
                // Registration opens DepAndDocListActivity with fromType "default"; the
                // consult-other-doctor shortcut and the empty-state button open the same screen
                // with "allDoctor".
                topViewHolder.hos_registered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DepAndDocListActivity.class);
                        intent.putExtra("fromType", "default");
                        mContext.startActivity(intent);
                    }
                });
                topViewHolder.medical_records.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, MedicalRecordsActivity.class));
                    }
                });
                topViewHolder.remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, RehabilitationRemindActivity.class));
                    }
                });
                topViewHolder.consult_other_doctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DepAndDocListActivity.class);
                        intent.putExtra("fromType", "allDoctor");
                        mContext.startActivity(intent);
                    }
                });

                // Loading shows only the loading view. Otherwise a null or empty list shows
                // empty_view and a non-empty list shows ll_consult_doctor; for example isLoading
                // false with 0 doctors leaves only empty_view visible.
                if (isLoading) {
                    topViewHolder.doc_loading_view.setVisibility(View.VISIBLE);
                    topViewHolder.ll_consult_doctor.setVisibility(View.GONE);
                    topViewHolder.empty_view.setVisibility(View.GONE);
                } else {
                    if (mDoctorListEntities == null || mDoctorListEntities.size() <= 0) {
                        topViewHolder.ll_consult_doctor.setVisibility(View.GONE);
                        topViewHolder.empty_view.setVisibility(View.VISIBLE);
                    } else {
                        topViewHolder.ll_consult_doctor.setVisibility(View.VISIBLE);
                        topViewHolder.empty_view.setVisibility(View.GONE);
                    }
                    topViewHolder.doc_loading_view.setVisibility(View.GONE);
                }
                // The empty-state button leads to the full doctor list, so a user with no doctors
                // can pick one.
                topViewHolder.empty_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DepAndDocListActivity.class);
                        intent.putExtra("fromType", "allDoctor");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                // Non-null here because type 1 means position is 1 or more. It is final so the
                // listeners below capture this row's doctor; each bind replaces the listeners, so
                // a recycled row opens the doctor it currently shows.
                final DoctorListEntity doctorListEntity = getItem(position);
                // Row click and the consult button open ConsultDoctorActivity on tab index 0, and
                // the registered button opens it on index 1. All three pass the entity, its chat
                // name as the chat id, its display name and chat type 1.
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String toDoctorEMChatName = doctorListEntity.getEmchatName();
                        Intent intent = new Intent(mContext, ConsultDoctorActivity.class);
                        intent.putExtra("DoctorListEntity", doctorListEntity);
                        intent.putExtra("currentIndex", 0);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_ID, toDoctorEMChatName);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_SHOW_NAME, doctorListEntity.getName());
                        intent.putExtra(ChatFragment.KEY_CHAT_TYPE, 1);
                        mContext.startActivity(intent);
                    }
                });

                // A count of 3 shows "3". At zero the badge is INVISIBLE rather than GONE, so it
                // still takes its space and the row layout does not shift.
                if (doctorListEntity.getUnreadMsgCount() > 0) {
                    holder.unreadMsgCount.setText(String.valueOf(doctorListEntity.getUnreadMsgCount()));
                    holder.unreadMsgCount.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadMsgCount.setVisibility(View.INVISIBLE);
                }
                holder.doctorName.setText(doctorListEntity.getName());
                if (position == 0 || position == 1) {
                    holder.isPrivateDoctor.setVisibility(View.GONE);
                } else {
                    holder.isPrivateDoctor.setVisibility(View.GONE);
                }
                // Joins department and title with two spaces and leaves out any empty part:
                // "Cardiology" plus "Chief" gives "Cardiology  Chief", and a missing department
                // gives just "Chief".
                holder.department.setText((TextUtils.isEmpty(doctorListEntity.getDepartmentName()) ? "" : doctorListEntity.getDepartmentName() + "  ") + (TextUtils.isEmpty(doctorListEntity.getProfessionalTitle()) ? "" : doctorListEntity.getProfessionalTitle()));
                // A non-empty digest goes through SmileUtils.getSmiledText and is set as SPANNABLE
                // so the spans it returns are kept. Null or empty text clears the view so a
                // recycled row does not keep an earlier doctor's message.
                String emMsgDigest = doctorListEntity.getEmMsgDigest();
                if (!TextUtils.isEmpty(emMsgDigest)) {
                    holder.chatContent.setText(SmileUtils.getSmiledText(mContext, (emMsgDigest)),
                            TextView.BufferType.SPANNABLE);
                } else {
                    holder.chatContent.setText("");
                }
                // Visibility is set in both branches so that a recycled row hidden for one doctor
                // shows the time again for the next.
                String lastTime = doctorListEntity.getLastTime();
                if (TextUtils.isEmpty(lastTime)) {
                    holder.lastTime.setVisibility(View.GONE);
                } else {
                    holder.lastTime.setText(lastTime);
                    holder.lastTime.setVisibility(View.VISIBLE);
                }
                holder.consult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String toDoctorEMChatName = doctorListEntity.getEmchatName();
                        Intent intent = new Intent(mContext, ConsultDoctorActivity.class);
                        intent.putExtra("DoctorListEntity", doctorListEntity);
                        intent.putExtra("currentIndex", 0);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_ID, toDoctorEMChatName);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_SHOW_NAME, doctorListEntity.getName());
                        intent.putExtra(ChatFragment.KEY_CHAT_TYPE, 1);
                        mContext.startActivity(intent);
                    }
                });
                holder.registered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String toDoctorEMChatName = doctorListEntity.getEmchatName();
                        Intent intent = new Intent(mContext, ConsultDoctorActivity.class);
                        intent.putExtra("DoctorListEntity", doctorListEntity);
                        intent.putExtra("currentIndex", 1);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_ID, toDoctorEMChatName);
                        intent.putExtra(ChatFragment.KEY_TO_CHAT_SHOW_NAME, doctorListEntity.getName());
                        intent.putExtra(ChatFragment.KEY_CHAT_TYPE, 1);
                        mContext.startActivity(intent);
                    }
                });
                // Picks the placeholder avatar: gender code "0" gives the female head, any other
                // code the male head, and a null gender the generic head. The chosen image is
                // passed for all three images that getCommon takes.
                int defaultPhoto;
                DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
                if (doctorListEntity.getGender() != null) {
                    if ("0".equals(doctorListEntity.getGender().getCode())) {
                        defaultPhoto = R.mipmap.doctor_head_female;
                    } else {
                        defaultPhoto = R.mipmap.doctor_head_male;
                    }
                } else {
                    defaultPhoto = R.mipmap.per_head;
                }
                DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), holder.avatar, displayTypeUtils.getCommon(defaultPhoto, defaultPhoto, defaultPhoto));
                // Tapping the avatar opens the doctor's detail screen instead of the chat.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                        intent.putExtra("DoctorListEntity", doctorListEntity);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }


    /**
     * Not static because its constructor builds the banner adapter with the adapter's mContext;
     * one instance is made for each inflated header view.
     */
    class TopViewHolder {
        private AutoScrollViewPager autoScrollViewPager;
        private CirclePageIndicator indicator;
        private List<Integer> mAdImageIdList = new ArrayList<>();
        private BannerViewPageAdapter bannerViewPageAdapter;
        private View hos_registered, medical_records, remind, consult_other_doctor, ll_consult_doctor, empty_view, doc_loading_view;
        private Button empty_btn;

        /**
         * Banner pages appear in this order: banner_3, banner_1, then banner_2; each header holder
         * gets its own BannerViewPageAdapter over this list.
         */
        TopViewHolder() {
            mAdImageIdList.clear();
            mAdImageIdList.add(R.mipmap.banner_3);
            mAdImageIdList.add(R.mipmap.banner_1);
            mAdImageIdList.add(R.mipmap.banner_2);
            bannerViewPageAdapter = new BannerViewPageAdapter(mContext, mAdImageIdList);
        }
    }

    /**
     * Caches the subviews of one doctor row so that rebinding a recycled row skips findViewById.
     */
    private static class ViewHolder {
        LinearLayout rootLayout;
        private ImageView avatar;
        private TextView unreadMsgCount;
        private TextView doctorName;
        private ImageView isPrivateDoctor;
        private TextView department;
        private TextView chatContent;
        private TextView lastTime;
        private TextView consult;
        private TextView registered;
        View bottom_line;
    }

    /**
     * Builds a short text digest of a message.
     *
     * @param message
     * @param context
     * @return
     */
    public String getMessageDigest(EMMessage message, Context context) {
        // Null message or context returns "". A received location formats location_recv with the
        // sender id and returns at once, while a sent one uses location_prefix alone. An image
        // gives the picture label plus the file name. Text gives the body, prefixed with the
        // voice_call label when the is_voice_call attribute is true. Voice, video and file give
        // their labels. Any other type is logged and returns "".
        String digest = "";
        if (message != null && context != null) {
            switch (message.getType()) {
                case LOCATION: // location message
                    if (message.direct == EMMessage.Direct.RECEIVE) {
                        // from sender
                        digest = getStrng(context, R.string.location_recv);
                        digest = String.format(digest, message.getFrom());
                        return digest;
                    } else {
                        // sent message
                        digest = getStrng(context, R.string.location_prefix);
                    }
                    break;
                case IMAGE: // image message
                    // The body is cast to the class that matches getType, so a message whose body
                    // does not match its type would throw ClassCastException here.
                    ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                    digest = getStrng(context, R.string.picture) + imageBody.getFileName();
                    break;
                case VOICE:// voice message
                    digest = getStrng(context, R.string.voice);
                    break;
                case VIDEO: // video message
                    digest = getStrng(context, R.string.video);
                    break;
                case TXT: // text message
                    if (!message.getBooleanAttribute("is_voice_call", false)) {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        digest = txtBody.getMessage();
                    } else {
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
                    }
                    break;
                case FILE: // file message
                    digest = getStrng(context, R.string.file);
                    break;
                default:
                    EMLog.e(TAG, "unknow type");
                    return "";
            }
        }

        return digest;
    }

    /**
     * Resolves a string resource through the Context passed to getMessageDigest rather than the
     * adapter's own mContext.
     */
    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}

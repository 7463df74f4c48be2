/*
 * Shows the doctors the patient has chatted with. lazyLoad collects local chat conversations that
 * have a last message, sorts them newest first, and sends their chat user names to the presenter.
 * The presenter answers through the IPrivateDoctorView callbacks. setPrivateDoctor attaches each
 * doctor's last message digest and time, then hands the list to the adapter. Loading runs whenever
 * the page resumes while shown, or becomes unhidden.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.presenter.PrivateDoctorPresenter;
import com.dravovan.norratix.patient.presenter.impl.PrivateDoctorPresenterImpl;
import com.dravovan.norratix.patient.ui.adapter.DoctorChatAllHistoryAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.view.IPrivateDoctorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 首页中的我的医生：聊过天的医生（环信会话的用户名向服务器换成医生，最近聊的在前），
 * 每位带最后一条消息和时间；列表头是挂号、病历、提醒和咨询其他医生
 */
public class HomeDoctorFragment extends BaseFragment implements IPrivateDoctorView {

	/**
	 * Set in onCreate from the host activity; used by the adapter and for toasts.
	 */
	private Context mContext;
	private DoctorChatAllHistoryAdapter adapter;
	private PrivateDoctorPresenter privateDoctorPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		privateDoctorPresenter = new PrivateDoctorPresenterImpl(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root is the ListView itself, so it is returned directly as the fragment view.
		ListView listView = (ListView) inflater.inflate(R.layout.f_my_doctor, null);
		// Starts with no data; rows arrive through refresh in setPrivateDoctor.
		adapter = new DoctorChatAllHistoryAdapter(mContext, null);
		listView.setAdapter(adapter);
		return listView;
	}

	/**
	 * 每次回到本页（切到本标签、从聊天等页返回）都重新加载，刚聊过的医生就在列表里
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A fragment hidden by a transaction still gets onResume, so loading is skipped until
		// onHiddenChanged shows it.
		if (!isHidden()) {
			lazyLoad();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			lazyLoad();
		}
	}

	@Override
	protected void lazyLoad() {
		List<EMConversation> conversations = new ArrayList<>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Conversations without a last message are left out, which also keeps the comparator
			// below from reading a missing message.
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				// The arguments are swapped to sort by last message time, descending; for example,
				// times 200 and 100 put the 200 conversation first.
				return Long.compare(rhs.getLastMessage().getMsgTime(), lhs.getLastMessage().getMsgTime());
			}
		});
		JSONArray emchatNames = new JSONArray();
		for (EMConversation conversation : conversations) {
			emchatNames.put(conversation.getUserName());
		}
		try {
			// The request body is {"data":{"emchatNames":[...]}} with names in sorted order; an
			// empty array is still sent when there are no conversations.
			privateDoctorPresenter.getDoctorByHX(new JSONObject().put("data",
					new JSONObject().put("emchatNames", emchatNames)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showLoading() {
		// Switches the adapter's loading state; notifyDataSetChanged redraws the rows so the
		// change appears.
		adapter.setIsLoading(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void hideLoading() {
		adapter.setIsLoading(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError(String msg, int code) {
		ToastUtils.show(mContext, msg);
	}

	/**
	 * 医生带上与他会话的最后一条消息摘要和时间
	 */
	@Override
	public void setPrivateDoctor(DoctorListResponse response) {
		// Only a successful state that carries data updates the list; otherwise the current rows
		// stay as they are.
		if (RequsetStatus.success.equals(response.getState()) && response.getData() != null) {
			List<DoctorListEntity> doctors = response.getData().getDataList();
			for (DoctorListEntity doctor : doctors) {
				// Looked up by each doctor's chat name, so the digest and time come from that
				// doctor's own conversation; a doctor whose conversation has no last message keeps
				// the values from the response.
				EMMessage lastMessage = EMChatManager.getInstance().getConversation(doctor.getEmchatName()).getLastMessage();
				if (lastMessage != null) {
					doctor.setEmMsgDigest(adapter.getMessageDigest(lastMessage, mContext));
					doctor.setLastTime(DateUtil.timeToStr(new Date(lastMessage.getMsgTime())));
				}
			}
			// Rows follow the order of the response list.
			adapter.refresh(doctors);
		}
	}

	@Override
	public void setFeeServerList(FeeservListResponse response) {
	}

	@Override
	public void setServerDoctor(DoctorListResponse response) {
	}
}

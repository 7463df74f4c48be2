/*
 * Runs a one-to-one chat screen on the chat SDK. onCreateView reads the peer id from the host
 * intent, opens that conversation, and wires up the message list, emoticon panel, picture picker
 * and send button. Text and picture messages both go through sendMessage, whose callback moves to
 * the UI thread to clear the input (text only) and refresh the list. The list adapter reads the
 * conversation's messages on every call, so a refresh shows whatever the conversation currently
 * holds. Back presses first close the emoticon panel.
 */
package com.dravovan.norratix.patient.ui.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.easemob.utils.SmileUtils;
import com.dravovan.norratix.patient.ui.fragment.base.BackHandledFragment;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 与医生的单聊（咨询）：宿主 Activity 的 intent 带着对方的环信账号（KEY_TO_CHAT_ID）、
 * 显示名（KEY_TO_CHAT_SHOW_NAME）和聊天类型（KEY_CHAT_TYPE，1 为单聊）。
 * 可发送文字（含表情）和图片，会话中的消息按时间先后列出。
 */
public class ChatFragment extends BackHandledFragment {

	public static final String KEY_TO_CHAT_ID = "toChatId";
	public static final String KEY_TO_CHAT_SHOW_NAME = "toChatShowName";
	public static final String KEY_CHAT_TYPE = "chatType";

	/** 从相册选图片 */
	private static final int REQUEST_CODE_LOCAL = 19;

	/**
	 * Host activity, set in onAttach; used for inflating rows, toasts and the content resolver.
	 */
	private Context mCtx;
	private String toChatId;
	/**
	 * Taken from the chat manager for toChatId; MessageListAdapter reads it live.
	 */
	private EMConversation conversation;
	private ListView listView;
	private EditText et_sendmessage;
	private GridView emoticonsGrid;
	private MessageListAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCtx = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat, container, false);
		// The peer id and name come from the host activity's intent, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		toChatId = intent.getStringExtra(KEY_TO_CHAT_ID);
		String showName = intent.getStringExtra(KEY_TO_CHAT_SHOW_NAME);
		conversation = EMChatManager.getInstance().getConversation(toChatId);

		listView = (ListView) view.findViewById(R.id.chat_list);
		TextView tv_chat_tip = (TextView) view.findViewById(R.id.tv_chat_tip);
		// With no show name, the tip keeps the text from its layout.
		if (!TextUtils.isEmpty(showName)) {
			tv_chat_tip.setText(getString(R.string.chat_tip_with, showName));
		}
		// The tip is shown only while the conversation has no messages.
		listView.setEmptyView(tv_chat_tip);
		adapter = new MessageListAdapter();
		listView.setAdapter(adapter);

		et_sendmessage = (EditText) view.findViewById(R.id.et_sendmessage);
		emoticonsGrid = (GridView) view.findViewById(R.id.emoticons_grid);
		// One list fixes the order of emoticon codes for both the grid and its click handler, so a
		// grid position maps to the same code in both.
		final List<String> codes = new ArrayList<String>(SmileUtils.emoticons.keySet());
		emoticonsGrid.setAdapter(new EmoticonAdapter(codes));
		emoticonsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 在光标处插入表情代码，输入框里显示成表情图片
				int start = Math.max(et_sendmessage.getSelectionStart(), 0);
				// The max with 0 covers getSelectionStart returning -1 when there is no cursor;
				// the code is then inserted at the start.
				et_sendmessage.getText().insert(start, codes.get(position));
				// Re-renders the whole text so every code, old and new, shows as an image; setText
				// moves the cursor, which is why setSelection follows.
				et_sendmessage.setText(SmileUtils.getSmiledText(mCtx, et_sendmessage.getText()),
						TextView.BufferType.SPANNABLE);
				// Places the cursor after the inserted code; for example, start 2 with a
				// 4-character code gives 6.
				et_sendmessage.setSelection(start + codes.get(position).length());
			}
		});
		view.findViewById(R.id.iv_emoticons).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emoticonsGrid.setVisibility(emoticonsGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		view.findViewById(R.id.btn_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, REQUEST_CODE_LOCAL);
			}
		});
		Button btn_send = (Button) view.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_sendmessage.getText().toString();
				// Whitespace-only input is not sent; any other input is sent untrimmed.
				if (!TextUtils.isEmpty(content.trim())) {
					sendText(content);
				}
			}
		});
		return view;
	}

	/**
	 * 表情面板开着时，返回键先关掉面板
	 */
	@Override
	public boolean onBackPressed() {
		// Returning true tells the host the press was used; false lets the host do its usual back
		// handling.
		if (emoticonsGrid != null && emoticonsGrid.getVisibility() == View.VISIBLE) {
			emoticonsGrid.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, and picks that return no uri, are ignored.
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			String path = getImagePath(data.getData());
			// If no path can be found or the file no longer exists, a toast is shown instead of
			// sending.
			if (path == null || !new File(path).exists()) {
				ToastUtils.show(mCtx, getString(R.string.chat_picture_not_found));
				return;
			}
			sendPicture(path);
		}
	}

	/**
	 * 发送文字消息，成功后清空输入框
	 */
	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatId);
		// true means the input box is cleared once the send succeeds.
		sendMessage(message, true);
	}

	/**
	 * 发送本地图片
	 */
	private void sendPicture(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		message.setReceipt(toChatId);
		// The input box is left untouched for pictures.
		sendMessage(message, false);
	}

	private void sendMessage(EMMessage message, final boolean clearInput) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						if (clearInput) {
							et_sendmessage.setText("");
						}
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						ToastUtils.show(mCtx, getString(R.string.chat_send_fail));
					}
				});
			}

			// Upload progress is not shown.
			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 环信的回调可能不在主线程 */
	private void runOnUi(Runnable runnable) {
		Activity activity = getActivity();
		// Once the fragment is detached there is no activity, so the runnable is dropped instead
		// of touching views.
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 刷新消息列表并滚到最新一条
	 */
	private void refresh() {
		adapter.notifyDataSetChanged();
		// Selecting the last index scrolls the list to the newest message.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 相册返回的 content:// 地址查出文件路径，file:// 地址直接取路径
	 */
	private String getImagePath(Uri uri) {
		// A file uri already carries the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks the media provider for the DATA column, which holds the file path; only the first
		// row is read, and the cursor is always closed.
		Cursor cursor = mCtx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 会话中的消息：自己发的靠右，对方的靠左
	 */
	private class MessageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Read from the conversation on every call rather than cached, so notifyDataSetChanged
			// picks up newly sent messages.
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.row_chat_message, parent, false);
				holder = new ViewHolder();
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.ll_bubble = (LinearLayout) convertView.findViewById(R.id.ll_bubble);
				holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.iv_sendPicture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EMMessage message = getItem(position);
			holder.tv_time.setText(DateUtil.millisecondToDateStr(message.getMsgTime()));
			// Alignment and bubble are set on every bind because a recycled row may have shown a
			// message from the other side.
			boolean send = message.direct == EMMessage.Direct.SEND;
			((LinearLayout.LayoutParams) holder.ll_bubble.getLayoutParams()).gravity = send ? Gravity.RIGHT : Gravity.LEFT;
			holder.ll_bubble.setBackgroundResource(send ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
			if (message.getType() == EMMessage.Type.IMAGE) {
				holder.tv_chatcontent.setVisibility(View.GONE);
				holder.iv_sendPicture.setVisibility(View.VISIBLE);
				DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
				DisplayTypeUtils.displayImage("file://" + ((ImageMessageBody) message.getBody()).getLocalUrl(),
						holder.iv_sendPicture, displayTypeUtils.getCommon(R.mipmap.default_image,
								R.mipmap.default_image, R.mipmap.default_image));
			} else {
				holder.iv_sendPicture.setVisibility(View.GONE);
				holder.tv_chatcontent.setVisibility(View.VISIBLE);
				// Emoticon codes in the text become images here, as they do in the input box.
				holder.tv_chatcontent.setText(SmileUtils.getSmiledText(mCtx,
						((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView tv_time;
		LinearLayout ll_bubble;
		TextView tv_chatcontent;
		ImageView iv_sendPicture;
	}

	/**
	 * 表情面板
	 */
	private class EmoticonAdapter extends BaseAdapter {
		private final List<String> codes;

		EmoticonAdapter(List<String> codes) {
			this.codes = codes;
		}

		@Override
		public int getCount() {
			return codes.size();
		}

		@Override
		public String getItem(int position) {
			return codes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row layout root is used directly as the ImageView; its image is the emoticons
			// map entry for this code.
			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.row_chat_emoticon, parent, false);
			}
			((ImageView) convertView).setImageResource(SmileUtils.emoticons.get(getItem(position)));
			return convertView;
		}
	}
}

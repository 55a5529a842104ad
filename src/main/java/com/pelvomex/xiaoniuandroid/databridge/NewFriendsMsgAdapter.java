/*
 * Binds friend and group invitation records to rows with an avatar, a name, a reason text and a
 * status button whose label and enabled state follow the record's status. Pending invitations and
 * applications are accepted through the Hyphenate contact or group manager on a background thread.
 * After that, the status is saved as AGREED through InviteMessgeDao and a first chat message is
 * stored locally. Records in a status with no branch of their own open AddContactVerifyActivity
 * for a result, and tradeCircleRefresh accepts the record at a position and marks it WAIT. Stored
 * statuses are enum ordinals, so the order of InviteMesageStatus constants must stay fixed.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddContactVerifyActivity;
import com.pelvomex.xiaoniuandroid.database.InviteMessgeDao;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InviteMessage;
import com.pelvomex.xiaoniuandroid.utils.InviteMessageUtils;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;

import java.util.List;
import java.util.UUID;

/**
 * 申请与通知adapter
 * 
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	private Context context;
	/**
	 * Writes status changes back to the invitation store; created once per adapter from the same
	 * context.
	 */
	private InviteMessgeDao messgeDao;

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: the view is inflated and its children looked up only once, after
		// which the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (Button) convertView.findViewById(R.id.user_state);
			holder.groupContainer = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.groupname = (TextView) convertView.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final String stringAgreeMsg=context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		final String stringAgree=context.getResources().getString(R.string.agree);
		final String stringApplyMsg=context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
		final String stringApplyGroup=context.getResources().getString(R.string.Apply_to_the_group_of);
		final String sshStringAgreed=context.getResources().getString(R.string.Has_agreed_to);
		final String stringHasRefused=context.getResources().getString(R.string.Has_refused_to);
		final String str1=context.getResources().getString(R.string.btn_add_friend);
		final String str2=context.getResources().getString(R.string.add_mobile_friend_msg);
		final InviteMessage msg = getItem(position);
		
		System.out.println("=====++++++"+msg.getStatus());
		if (msg != null) {
			
			String from = null;
			// A group ID marks a group notice, which gets the fixed group icon and title instead
			// of the sender's avatar and nickname.
			if(msg.getGroupId()!=null){//同意了加群申请或被邀加群
				holder.avator.setImageResource(R.drawable.group);
				from = "群组通知";
			}else{
				InviteMessageUtils.setUserAvatar(context, msg.getFrom(), holder.avator);
				from = InviteMessageUtils.getUserNicK(context, msg.getFrom());
			}
			
			holder.reason.setText(msg.getReason());
			holder.name.setText(from);
			Log.e("msg.getStatus()  =  ",""+msg.getStatus());
			// A recycled row still carries what the previous record set on its button, so each
			// status branch sets the text and enabled state it needs.
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				holder.status.setText("已添加");
				holder.status.setTextSize(14);
				holder.status.setTextColor(context.getResources().getColor(R.color.g3_1));
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);
				holder.reason.setText(stringAgreeMsg);
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
					|| msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {
				// Only invitations and applications get an active green agree button, wired to
				// acceptInvitation.
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setEnabled(true);
				holder.status.setBackgroundResource(R.drawable.btn_green_selector);
				holder.status.setText(stringAgree);
				
				// A friend invitation with a null reason shows the generic request text, otherwise
				// the reason set above stays. A group application with an empty reason shows the
				// apply text plus the group name, otherwise the sender's nickname is prefixed to
				// that text.
				if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED){
					if (msg.getReason() == null) {
						// 如果没有留言信息
						holder.reason.setText(stringApplyMsg);
					} 
				}else{
					if(TextUtils.isEmpty(msg.getReason())){
						holder.reason.setText(stringApplyGroup+msg.getGroupName());
					}else{
						holder.reason.setText(InviteMessageUtils.getUserNicK(context, msg.getFrom())+stringApplyGroup+msg.getGroupName());
					}
				}
				holder.status.setOnClickListener(new View.OnClickListener() {           

					@Override
					public void onClick(View v) {
						acceptInvitation(holder.status, msg);
					}
				});
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
				holder.status.setText(sshStringAgreed);
				holder.status.setTextSize(14);
				holder.status.setTextColor(context.getResources().getColor(R.color.g3_1));
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				holder.status.setText(stringHasRefused);
				holder.status.setTextSize(14);
				holder.status.setTextColor(context.getResources().getColor(R.color.g3_1));
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);

			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.WAIT) {
				holder.status.setText("等待验证");
				holder.status.setTextSize(14);
				holder.status.setTextColor(context.getResources().getColor(R.color.g3_1));
				holder.status.setBackgroundDrawable(null);
				holder.status.setEnabled(false);
			} 				
			else {
					 // Any other status shows the add-friend button, which opens the verification
					 // screen; a null reason falls back to the mobile-friend text.
					 System.out.println("str7>>>>>>>>>>>>"+msg.getStatus());
					 holder.status.setVisibility(View.VISIBLE); 
					 holder.status.setEnabled(true); 
					 holder.status.setText(str1); 
					 if(msg.getReason() == null){
					    holder.reason.setText(str2);
					 }else{
					    holder.reason.setText(msg.getReason());
					 }  
					 holder.status.setOnClickListener(new View.OnClickListener() {   
							@Override
							public void onClick(View v) {
								System.out.println("+++"+msg.getStatus());
								addMobileInvitation(msg,position); 
							}
						});
			}
		}
		return convertView;
	}

	/**
	 * Requires the context to be an Activity. The sender ID and row position go as extras, and the
	 * screen starts for a result under request code 1100, delivered to that Activity.
	 */
	private void addMobileInvitation(final InviteMessage message,final int position){
		Intent intent = new Intent(context,AddContactVerifyActivity.class);
		intent.putExtra("userId", message.getFrom());
		intent.putExtra("position", position);
		((Activity)context).startActivityForResult(intent, 1100);
		((Activity) context).overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}
	
	/**
	 * The progress dialog ignores outside touches and is dismissed on both the success and the
	 * failure path.
	 */
	private void acceptInvitation(final Button button, final InviteMessage msg) {
		final ProgressDialog pd = new ProgressDialog(context);
		final String stringAreYouAgreed=context.getResources().getString(R.string.Are_agree_with);
		final String stringAgree = context.getResources().getString(R.string.Has_agreed_to);
		final String stringAlreadyFriends = context.getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(stringAreYouAgreed);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The SDK accept calls block and throw HyphenateException on failure, so they run on a
		// separate thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					// No group ID means a friend invitation; otherwise the sender is accepted into
					// that group.
					if(msg.getGroupId() == null){
						EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
					}else{
						EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(),msg.getGroupId());
					}
					
					// Status is changed and saved only after the SDK call returns without
					// throwing, so a failed accept leaves the record pending.
					msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
					ContentValues values = new ContentValues();
					// Saved as the enum ordinal under the status column.
					values.put("status", msg.getStatus().ordinal());
					messgeDao.updateMessage(msg.getId(), values);
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							button.setText(stringAgree);
							button.setBackgroundDrawable(null);
							button.setEnabled(false);
							
							final 
								String str = context.getResources().getString(R.string.first_add_friend_msg);
								// Builds a local incoming text message from the new contact, with
								// a random ID and the first_text_msg flag, and saves it to the
								// chat store; the notifier then vibrates and plays a tone for it.
								EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
								message.setChatType(EMMessage.ChatType.Chat);
								message.setFrom(msg.getFrom());
								message.setMsgId(UUID.randomUUID().toString());
								// The nickname is looked up with the sender ID lowercased.
								message.addBody(new EMTextMessageBody(UserUtils.getUserNicK(context,msg.getFrom().toLowerCase())+ " "+str));
								message.setAttribute("first_text_msg", true);							    
								EMClient.getInstance().chatManager().saveMessage(message);		
								HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
							
						}
					});
				} catch (final Exception e) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							// Any exception, whether from the SDK or the database update, ends
							// here, and the toast appends its message to the failure text.
							pd.dismiss();
							Toast.makeText(context, stringAlreadyFriends + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});

				}
			}
		}).start();
	}
	
	
	/**
	 * Accepts the record at position on the calling thread, like acceptInvitation, but saves WAIT
	 * instead of AGREED. It then redraws the list so the row shows the disabled waiting label. A
	 * HyphenateException is only printed and leaves the status unchanged.
	 */
	public void tradeCircleRefresh(int position){
	    InviteMessage msg = getItem(position);
	   
	    
	    try {
		if(msg.getGroupId() == null){
				EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
			}else{
				EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(),msg.getGroupId());
			}
	    	msg.setStatus(InviteMessage.InviteMesageStatus.WAIT);
			ContentValues values = new ContentValues();
			values.put("status", InviteMessage.InviteMesageStatus.WAIT.ordinal());
			messgeDao.updateMessage(msg.getId(), values);
	    	notifyDataSetChanged();
	    	System.out.println("-------**************--------");
	    } catch (HyphenateException e) {
		e.printStackTrace();
	    }
	}
	

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		ImageView avator;
		TextView name;
		TextView reason;
		Button status;
		LinearLayout groupContainer;
		TextView groupname;
	}
}

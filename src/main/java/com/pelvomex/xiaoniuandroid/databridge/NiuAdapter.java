/*
 * Binds list rows for several screens, chosen by the service code passed to the constructor: user
 * rows (1202), messages (1001), invoices (1700), cargo rows (602), multi-choice rows (2070, 1100)
 * and a default complex row for any other code. getView branches on that code, reuses the recycled
 * view when one is given, and fills it from the item at the position. A Filter narrows _listData
 * by keyword, always searching a snapshot taken on the first filtering. setDefSelect tracks one
 * checked dispatch inside a nested batch list. Row buttons update the local message table and send
 * requests through NiuAsyncHttp.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.mdp.model.Invoice;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MultiChoiceComplexItem;
import com.pelvomex.xiaoniuandroid.view.NiuComplexItem;

import java.util.ArrayList;
import java.util.HashMap;

public class NiuAdapter extends BaseAdapter implements Filterable{
    
    public LayoutInflater inflater;
    private Context _context=null;
    /**
     * Service code fixed at construction; it picks both the row layout and the filter rules. Since
     * it never changes, any recycled view passed to getView was built by the same branch, so the
     * casts there hold.
     */
    private int _nService=-1;
    /**
     * The list currently shown; publishResults swaps it for the filtered result.
     */
    private ArrayList<?> _listData = null;
    /**
     * Unfiltered list captured on the first filter pass and used as the source for every later
     * pass.
     */
    private ArrayList<?> _listDataBak = null;
    /**
     * Per-user flag for whether the delete control shows on a 1202 row; setItemList or
     * setIsDelEdit must have set it before such rows are drawn.
     */
    private HashMap<UserInfo, Boolean> editDelSelected = null;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * Batch index and dispatch index within that batch for the current selection; -1 means no
     * selection has been made yet.
     */
    int lastPosition1=-1;
    int lastPosition2=-1;
    /**
     * Dispatch id, container flag and sibling dispatch list of the current selection, all
     * refreshed together by setDefSelect.
     */
    private String dispatchCode="";
    private int defItem;
    private boolean isContainer=false;
    private ArrayList<DispatchAbstractInfo2> dispatchAbstractInfo2s=new ArrayList<>();
    private String fromActivity;

    public NiuAdapter(int nService,ArrayList<?> listData,Context context){
        _nService=nService;
        _listData=listData;
        _context=context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Same as the other constructor but also keeps fromActivity, which only the default
     * NiuComplexItem rows receive.
     */
    public NiuAdapter(int nService,ArrayList<?> listData,Context context,String fromActivity){
        _nService=nService;
        _listData=listData;
        _context=context;
        this.fromActivity=fromActivity;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Builds a fresh delete-visibility map with every user set to false, so all delete controls
     * start hidden. It does not change the rows shown, and each element must be a UserInfo.
     */
    public void setItemList(ArrayList<?> listData){
        editDelSelected = new HashMap<UserInfo, Boolean>() ;
        for(int i=0;i<listData.size();i++){
            UserInfo info = (UserInfo) listData.get(i);
            editDelSelected.put(info, false);
        }
    }


    @Override
    public int getCount() {
        return _listData!=null?_listData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // Looked up before branching; each branch casts it to the model its service shows.
        final Object objDescInfo=_listData.get(position);
        View finalConvertView = convertView;
        if(_nService==1202){
            final NiuComplexItem newsView;
            if(finalConvertView==null){
                newsView = new NiuComplexItem(1202,_context,null);

            }else{
                newsView = (NiuComplexItem)finalConvertView;
            }

            UserInfo userInfo=(UserInfo) objDescInfo;
            TextView Name = (TextView) newsView.findViewById(R.id.Name);
            TextView UserDesc= (TextView) newsView.findViewById(R.id.UserDesc);
            LinearLayout del_layout=(LinearLayout) newsView.findViewById(R.id.del_layout);
            ImageView realnameimg=(ImageView) newsView.findViewById(R.id.realnameimg);
            
            //显示图片  
            ImageView Photo=(ImageView) newsView.findViewById(R.id.Photo); 
            if(userInfo != null){
                Name.setText(userInfo.getUserName());
                UserDesc.setText("注册时间："+userInfo.getCreateTime());

                // 是否认证
                ViewUtils.displayRealname(realnameimg,userInfo.getCompanyInfo().getCertificationStatus() == 1);
                //头像 
                DisplayImageOptions Options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.header_none)
                        .showImageOnFail(R.drawable.header_none)
                        .build();         
                // Empty URLs and load failures both fall back to the header_none placeholder.
                _imageLoader.displayImage(userInfo.getPortraitPhotoUrl(), Photo, Options);
                
                
                // A row's delete control follows its user's flag only when the map has entries;
                // with an empty map the reused view keeps whatever visibility it had.
                if (editDelSelected.size()>0) {
                    Boolean check = editDelSelected.get(userInfo);
                    if (check) {
                        del_layout.setVisibility(View.VISIBLE);
                    } else {
                        del_layout.setVisibility(View.GONE);
                    }
                }
                // Tapping the delete control plays the removal animation and then sends the delete
                // request for this position's user.
                del_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         removeListItem(newsView,position);
                    }
                });
            } 
            return newsView;
    	}else if(_nService==1001){
			final NiuComplexItem newsView;
			if(finalConvertView==null){
				newsView = new NiuComplexItem(1001,_context,null);

			}else{
				newsView = (NiuComplexItem)finalConvertView;
			}
			MessageInfo messageInfo = (MessageInfo) objDescInfo;
			TextView messageContent=(TextView) newsView.findViewById(R.id.tv_message_content);
			LinearLayout messageBtnContainer=(LinearLayout) newsView.findViewById(R.id.ll_btn_container);
			TextView btnAgree=(TextView) newsView.findViewById(R.id.tv_btn_agree);
			TextView btnReject=(TextView) newsView.findViewById(R.id.tv_btn_reject);
			TextView messageDate=(TextView) newsView.findViewById(R.id.tv_message_date);
            View rightView= newsView.findViewById(R.id.ll_right);
			//判断是否为好友请求消息
			if(messageInfo.getMessageType()==3){
				rightView.setVisibility(View.GONE);
				//判断消息是否处理
				if(messageInfo.getStatus()!=2){
					messageBtnContainer.setVisibility(View.VISIBLE);
					btnAgree.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The button's grandparent is taken as the row root, so the buttons
							// must stay two levels below it in the layout. The row is grayed and
							// its buttons hidden at once, without waiting for a rebind.
							View rootView=(View) v.getParent().getParent();
							TextView messageContent=(TextView) rootView.findViewById(R.id.tv_message_content);
							messageContent.setTextColor(_context.getResources().getColor(R.color.g1));

							LinearLayout messageBtnContainer=(LinearLayout) rootView.findViewById(R.id.ll_btn_container);
							messageBtnContainer.setVisibility(View.GONE);

							// Marks the message handled locally; sqlEscapeString quotes the id, so
							// it is compared as a string literal.
							NiuApplication.mDatabaseHelper.update(
									"UPDATE niu_message SET message_status=2 WHERE message_id = "
											+ DatabaseUtils.sqlEscapeString(String.valueOf(messageInfo.getMessageID())));
							Gson gson = new Gson();
							// params is parsed as JSON into a raw map, so a numeric id arrives as
							// a Double. Code 1032 forwards id as companyID to service 1206; any
							// other code forwards it as applicantUserID to service 109, with
							// isAgree true here.
							HashMap<String, Object> json = gson.fromJson(messageInfo.getParams(), HashMap.class);
							if (1032 == messageInfo.getCode()) {
								NiuDataParser dataParser3_0_9 = new NiuDataParser(
										1206);
								dataParser3_0_9.setData("companyID",
										json.get("id"));
								dataParser3_0_9.setData("isAgree", true);
								NiuAsyncHttp myTask_getData = new NiuAsyncHttp(
										1206, _context);
								myTask_getData.doCommunicate(dataParser3_0_9.getData());
							} else {
								NiuDataParser dataParser3_0_9 = new NiuDataParser(
										109);
								dataParser3_0_9.setData("applicantUserID",
										json.get("id"));
								dataParser3_0_9.setData("isAgree", true);
								NiuAsyncHttp myTask_getData = new NiuAsyncHttp(
										109, _context);
								myTask_getData.doCommunicate(dataParser3_0_9.getData());
							}
						}
					});
					// Mirrors the agree handler step for step, differing only in sending isAgree
					// false.
					btnReject.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							View rootView = (View) v.getParent().getParent();
							TextView messageContent = (TextView) rootView
									.findViewById(R.id.tv_message_content);
							messageContent.setTextColor(_context.getResources().getColor(R.color.g1));

							LinearLayout messageBtnContainer = (LinearLayout) rootView
									.findViewById(R.id.ll_btn_container);
							messageBtnContainer.setVisibility(View.GONE);

							NiuApplication.mDatabaseHelper
									.update("UPDATE niu_message SET message_status=2"
											+ " WHERE message_id = "
											+ DatabaseUtils.sqlEscapeString(String.valueOf(messageInfo.getMessageID())));
							Gson gson = new Gson();
							HashMap<String, Object> json = gson.fromJson(
									messageInfo.getParams(), HashMap.class); 
							if(1032==messageInfo.getCode()){ 
	                             NiuDataParser dataParser3_0_9=new NiuDataParser(1206);
	                             dataParser3_0_9.setData("companyID",json.get("id"));
	                             dataParser3_0_9.setData("isAgree", false);
	                             NiuAsyncHttp myTask_getData=new NiuAsyncHttp(1206,_context );
	                             myTask_getData.doCommunicate(dataParser3_0_9.getData());
							}else{
	                             NiuDataParser dataParser3_0_9=new NiuDataParser(109);
	                             dataParser3_0_9.setData("applicantUserID",json.get("id"));
	                             dataParser3_0_9.setData("isAgree", false);
	                             NiuAsyncHttp myTask_getData=new NiuAsyncHttp(109,_context );
	                             myTask_getData.doCommunicate(dataParser3_0_9.getData()); 
							}
						}
					});
				}else{
					messageBtnContainer.setVisibility(View.GONE);
				}
			}else{
				messageBtnContainer.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);
			}
			
			// Unhandled messages (status not 2) show in flag_blue and handled ones in g1, the same
			// color the click handlers apply.
			if(messageInfo.getStatus()!=2){
				messageContent.setTextColor(_context.getResources().getColor(R.color.flag_blue));
			}else{
				messageContent.setTextColor(_context.getResources().getColor(R.color.g1));
			}
			messageContent.setText(messageInfo.getContent());
			messageDate.setText(messageInfo.getCreateTime());
			return newsView;
		}else if( _nService==1700){
           final MultiChoiceComplexItem newsView;
        
           if(finalConvertView==null){
        	   newsView = new MultiChoiceComplexItem(_nService,_context,null);
           }else{
        	   newsView = (MultiChoiceComplexItem)finalConvertView;
           }
           // Fills the six text fields with fixed labels followed by the invoice values; the total
           // including tax is wrapped in parentheses.
           Invoice invoice = (Invoice) objDescInfo;
           TextView code=(TextView) newsView.findViewById(R.id.orderCode);
           TextView spf=(TextView) newsView.findViewById(R.id.spf);
           TextView sl=(TextView) newsView.findViewById(R.id.sl);
           TextView se=(TextView) newsView.findViewById(R.id.se);
           TextView je=(TextView) newsView.findViewById(R.id.je);
           TextView lsh=(TextView) newsView.findViewById(R.id.lsh);
           je.setText("金额(元): "+invoice.getTotalAmount());
           sl.setText("税率: "+invoice.getTaxRate());
           se.setText("税额(元): "+invoice.getTaxAmount());
           code.setText("总金额(元): ("+invoice.getTotalAmountIncludeTax()+")");
           lsh.setText("流水号: "+invoice.getDriverInvoiceCode());
           spf.setText("受票方: "+invoice.getInvoiceReceiverName());
           
           return newsView;
        }else if(_nService==602){ 
            final MultiChoiceComplexItem newsView;
            OnClick onClick;
            // A new row gets one OnClick on its listItemRight view. The view is stored as the
            // row's plain tag and the listener under that view's id, so a recycled row can find
            // both again.
            if(finalConvertView==null){
                newsView = new MultiChoiceComplexItem(_nService,_context,null);
                final  View View1=(View) newsView.findViewById(R.id.listItemRight);
                onClick=new OnClick();
                View1.setOnClickListener(onClick);
                final DispatchCargoInfo dispatchCargoInfo=(DispatchCargoInfo) objDescInfo;
                // the clickable view is kept as tag, its listener under the view's id
                newsView.setTag(View1);
                newsView.setTag(View1.getId(), onClick);
            }else{
            	// On reuse, the stored view's id is the key back to the same listener, which is
            	// then retargeted below.
            	View View2=(View) finalConvertView.getTag();
                newsView = (MultiChoiceComplexItem)finalConvertView;
                onClick = (OnClick) finalConvertView.getTag(View2.getId());
            }
            
            // Rebinding on every call keeps the listener's position and item in step with the
            // row's current data.
            onClick.setPosition(position,objDescInfo);
            newsView.getView(objDescInfo); 
            return newsView;
        }else if( _nService==2070  || _nService== 1100  ){
			final MultiChoiceComplexItem newsView;

			if(finalConvertView==null){
				newsView = new MultiChoiceComplexItem(_nService,_context,null);
			}else{
				newsView = (MultiChoiceComplexItem)finalConvertView;
			}
			newsView.getView(objDescInfo);
			return newsView;
		 }else{
		    // Default for every other code; the position is set before getView so the row knows
		    // its index while filling.
		    final NiuComplexItem newsView;
            if(finalConvertView==null){
                newsView = new NiuComplexItem(_nService,_context,null,fromActivity);
            }else{
                newsView = (NiuComplexItem)finalConvertView;
            }
            newsView.setPosition( position);
            newsView.getView(objDescInfo);
            return newsView;
        }
    }

    /**
     * Listener for 602 rows that holds the position and cargo item last bound. setPosition casts
     * the item, so rows of that service must hold DispatchCargoInfo.
     */
    class OnClick implements View.OnClickListener{
        int _position;
        DispatchCargoInfo _dispatchCargoInfo=null;
        public void setPosition(int position,Object objDescInfo) {
            _position=position;
            _dispatchCargoInfo =(DispatchCargoInfo) objDescInfo;
        }
        @Override
        public void onClick(View text) {
        }
    }

    /**
     * Moves the single check mark. It unchecks the previous dispatch if one exists, checks
     * dispatch lastPosition2 of batch lastPosition1, then records that dispatch's id, whether its
     * business type equals the fixed container code, and its batch's dispatch list. Example: after
     * (0,1) then (2,0), batch 0 item 1 is unchecked, batch 2 item 0 is checked, and the stored
     * positions become 2 and 0. Rows must be DispatchBatchInfo.
     */
    public void setDefSelect(int lastPosition1, int lastPosition2) {
        Log.e("setDefSelect",lastPosition1+"    "+lastPosition2);
        if (this.lastPosition1 != -1) {
            DispatchBatchInfo dispatchBatchInfo = (DispatchBatchInfo) _listData.get(this.lastPosition1);
            dispatchBatchInfo.getArrDispatchAbstractInfo().get(this.lastPosition2).setCheck(false);
        }
        DispatchBatchInfo dispatchBatchInfo = (DispatchBatchInfo) _listData.get(lastPosition1);
        dispatchBatchInfo.getArrDispatchAbstractInfo().get(lastPosition2).setCheck(true);
        this.lastPosition1 = lastPosition1;
        this.lastPosition2 = lastPosition2;
        dispatchCode = dispatchBatchInfo.getArrDispatchAbstractInfo().get(lastPosition2).getDispatchID();
        isContainer=dispatchBatchInfo.getArrDispatchAbstractInfo().get(lastPosition2).getBusinessType().equals("4680030");
        dispatchAbstractInfo2s=dispatchBatchInfo.getArrDispatchAbstractInfo();
        // Redraws so the changed check states show.
        notifyDataSetChanged();
    }

    public String getDispatchCode() {
        return dispatchCode;
    }

    public boolean isContainer() {
        return isContainer;
    }

    public ArrayList<DispatchAbstractInfo2> getDispatchAbstractInfo2() {
        return dispatchAbstractInfo2s;
    }

    public int getLastPosition1() {
        return lastPosition1;
    }

    public int getLastPosition2() {
        return lastPosition2;
    }

    /**
     * Each call returns a new Filter, but all of them share _listData and _listDataBak.
     */
    @Override
    public Filter getFilter() {
        
        Filter f = new Filter(){

            @Override
            protected void publishResults(CharSequence constraint,
                    FilterResults results) {
                // Runs after filtering and swaps the shown list, so getCount and getView then read
                // the filtered result.
                _listData = (ArrayList<?>) results.values;
                notifyDataSetChanged();
                
            }

            @Override
            protected FilterResults performFiltering(CharSequence keyWord) {
                FilterResults result = new FilterResults();
                ArrayList<Object> newList=new ArrayList<Object>();
                // Snapshot is taken on the first pass only, so later filters search the full list
                // rather than an earlier result.
                if(_listDataBak==null){
                    _listDataBak=_listData;
                }
                // The keyword is lowercased and matched as a substring of lowercased fields: 1202
                // by user name or mobile, 1001 by content, 2070 by company name or contact name or
                // mobile. Example: "Li" becomes "li" and matches a user named "Zhang Li". Other
                // codes add nothing, so any non-empty keyword yields an empty list.
                if(keyWord!=null && keyWord.length()!=0 ){
                    Log.e("constraint==", keyWord.toString().toLowerCase());
                    String key = keyWord.toString().toLowerCase();

                    for (int i = 0, l = _listDataBak.size(); i < l; i++) {
                        Object paramObject = _listDataBak.get(i);

                        if (_nService == 1202) {
                            UserInfo user = (UserInfo) _listDataBak.get(i);
                            user.getUserName();
                            if (user.getUserName().toLowerCase().indexOf(key.toString()) >= 0 || user.getMobile().toLowerCase().indexOf(key.toString()) >= 0) {
                                newList.add(user);
                            }
                        } else if (_nService == 1001) {
                            MessageInfo re = (MessageInfo) paramObject;
                            if (re.getContent().toLowerCase().indexOf(key.toString()) >= 0 ) {
                                newList.add(paramObject);
                            }

                        } else if (_nService == 2070) {
                            CompanyInfo user = (CompanyInfo) paramObject;
                            if (user.getCompanyName().toLowerCase().indexOf(key.toString()) >= 0 || user.getLinkmanInfo().getName().toLowerCase().indexOf(key.toString()) >= 0 || user.getLinkmanInfo().getMobile().toLowerCase().indexOf(key.toString()) >= 0) {
                                newList.add(paramObject);
                            }
                        }
                    }
                    
                    result.count=newList.size();
                    result.values=newList;
                }
                else{
                    // A null or empty keyword restores the full snapshot.
                    result.count = _listDataBak.size();
                    result.values = _listDataBak;
                }
                return result;
            }

        };
        
        return f;
    }
    
    
    /**
     * Plays item_anim on the row. When it ends, sends service 1203 with the userID of the item at
     * position in the current _listData. The local list is not changed here, so the row stays
     * until the data is replaced.
     */
    protected void removeListItem(final View view,final int position) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),R.anim.item_anim);
        
    	animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation endedAnimation) {

                NiuDataParser dataParser3_1_3 = new NiuDataParser(
                        1203);
                dataParser3_1_3.setData("userID", ((UserInfo) _listData.get(position)).getUserID());
                NiuAsyncHttp myTask_getData = new NiuAsyncHttp(
                        1203, _context);
                myTask_getData.doCommunicate(dataParser3_1_3.getData());

                endedAnimation.cancel();
            }
        });

    	        view.startAnimation(animation);
}

    /**
     * Replaces the delete-visibility map with the caller's map, used directly as passed.
     */
    public void setIsDelEdit(HashMap<UserInfo, Boolean> _Map){
         this.editDelSelected=_Map;
    }


}

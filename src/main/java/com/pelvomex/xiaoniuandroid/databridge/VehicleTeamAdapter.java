/*
 * Fills vehicle team rows with the team name, a summary line of manager, driver count and vehicle
 * count, and an icon chosen by relation type, reusing rows through a ViewHolder stored in the view
 * tag.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

public class VehicleTeamAdapter  extends NiuListBaseAdapter<VehicleTeamInfo> {

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_companyName;
        TextView tv_vehicleTeam_info;
        public ViewHolder(View view) {
            this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            this.tv_vehicleTeam_info = (TextView) view.findViewById(R.id.tv_vehicleTeam_info);
        }
    }

    private Context context;
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The context is refreshed from the parent on every call before it is used to get the
        // inflater.
        context = parent.getContext();
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(context).inflate(R.layout.listview_vehicletem_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VehicleTeamInfo vehicleTeamInfo = (VehicleTeamInfo)mDatas.get(position);
        // 负责人
        UserSimpleInfo manager = vehicleTeamInfo.getManager();
        // Builds the summary: with manager "A", 3 drivers and 2 vehicles it reads "负责人 A｜司机 3｜载具
        // 2", and without a manager name it starts at "司机 3". Driver and vehicle counts are
        // unboxed with intValue, so both must be non-null.
        StringBuffer vehicleInfo = new StringBuffer();
        if(manager != null) {
            String manageName = manager.getUserName();
            if (!TextUtils.isEmpty(manageName)) {
                vehicleInfo.append("负责人 " + manageName);
                vehicleInfo.append("｜");
            }

        }
            String teamName = vehicleTeamInfo.getTeamName();
            viewHolder.tv_companyName.setText(StringUtils.getString(teamName));
            vehicleInfo.append("司机 " + vehicleTeamInfo.getDrivercount().intValue()).append("｜").append("载具 " + vehicleTeamInfo.getVehicleCount().intValue());
        int relationType = vehicleTeamInfo.getRelationType();
        // Relation types 1 and 2 both set the logo; any other value leaves the icon as it was, so
        // a recycled row keeps its earlier image.
        switch (relationType){
            case 1:
                viewHolder.iv_icon.setImageResource(R.drawable.logo);
                break;
            case 2:
                viewHolder.iv_icon.setImageResource(R.drawable.logo);
                break;
        }
        viewHolder.tv_vehicleTeam_info.setText(StringUtils.getString(vehicleInfo.toString()));
        return convertView;
    }
}

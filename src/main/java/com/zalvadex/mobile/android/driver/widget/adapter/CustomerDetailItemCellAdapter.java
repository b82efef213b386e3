/*
 * Lists customer details (name, member role and email) in a RecyclerView from one list, filled in
 * bulk by setItems or one entry at a time by add, which skips equal entries. The member role
 * becomes display text through a string resource whose name is built from the role at bind time. A
 * null role uses a fixed resource instead. The two service locators are supplied through setters
 * rather than the constructor.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

import compose.util.ComposeHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomerDetailItemCellAdapter extends RecyclerView.Adapter<CustomerDetailItemCellAdapter.ViewHolder> {

    /**
     * destroy clears this list and sets it to null, so no member that reads it can run afterwards.
     */
    private List<CustomerDetailDto> customerDetailDtos = new ArrayList<>();

    private AndroidSystemServiceLocator systemServiceLocator;
    private AndroidDriverApplicationServiceLocator applicationServiceLocator;

    public CustomerDetailItemCellAdapter() {
    }

    /**
     * Returns false without adding when an equal entry is present; no change notification is sent.
     */
    public boolean add(CustomerDetailDto v) {
        if (customerDetailDtos.contains(v)) {
            return false;
        }
        return customerDetailDtos.add(v);
    }

    public void destroy() {
        customerDetailDtos.clear();
        customerDetailDtos = null;
    }

    /**
     * Gives null for negative positions and for positions at or past the size.
     */
    public CustomerDetailDto getItemByPosition(int i) {
        if (i < 0 || i >= customerDetailDtos.size()) {
            return null;
        }
        return customerDetailDtos.get(i);
    }

    @Override
    public int getItemCount() {
        return customerDetailDtos.size();
    }

    @Override
    public CustomerDetailItemCellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ComposeHelpers.inflateLayout(parent, R.layout.customer_detail_item_cell, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public void setApplicationServiceLocator(AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        this.applicationServiceLocator = applicationServiceLocator;
    }

    /**
     * Copies the elements into the adapter's own list, keeping duplicates, then redraws every row.
     */
    public void setItems(Collection<CustomerDetailDto> collection) {
        customerDetailDtos.clear();
        customerDetailDtos.addAll(collection);
        notifyDataSetChanged();
    }

    public void setSystemServiceLocator(AndroidSystemServiceLocator systemServiceLocator) {
        this.systemServiceLocator = systemServiceLocator;
    }

    @Override
    public void onBindViewHolder(CustomerDetailItemCellAdapter.ViewHolder holder, int position) {
        CustomerDetailDto customerDetailDto = customerDetailDtos.get(position);
        View v = holder.itemView;
        Resources r = v.getResources();

        MemberRole memberRole = customerDetailDto.getMemberRole();
        String memberRoleS = null;
        if (memberRole != null) {
            // The resource name is "member_role_" followed by the role's string form, looked up in
            // the app's own package; a role whose text is X needs a resource named member_role_X.
            // If none exists, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            memberRoleS = r.getString(r.getIdentifier(String.format("member_role_%s", memberRole), "string", v.getContext().getPackageName()));
        } else {
            // A null role uses the fixed member_role_NONE string.
            memberRoleS = v.getResources().getString(R.string.member_role_NONE);
        }

        TextView textViewName = (TextView) v.findViewById(R.id.customer_detail_item_cell_name);
        TextView textViewMemberRole = (TextView) v.findViewById(R.id.customer_detail_item_cell_member_role);
        TextView textViewEmail = (TextView) v.findViewById(R.id.customer_detail_item_cell_email);

        textViewMemberRole.setText(memberRoleS);
        // Shown as last name, comma, first name: last name A and first name B give "A, B", and a
        // null part prints as "null".
        textViewName.setText(customerDetailDto.getLastName()+", "+customerDetailDto.getFirstName());
        textViewEmail.setText(customerDetailDto.getEmail());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}

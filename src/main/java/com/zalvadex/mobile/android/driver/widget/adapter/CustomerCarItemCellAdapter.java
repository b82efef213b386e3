/*
 * Shows a customer's cars in a RecyclerView from one list, filled in bulk by setItems or one car
 * at a time by add. Two configuration flags are read once in the constructor, so later
 * configuration changes do not reach an existing adapter. Each bind loads the car model picture
 * through Picasso from a URL built on the API server address, writes the manufacturer and model
 * names, tints a color swatch, and shows or hides the color field, an ownership icon and the
 * license plate.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.CarColor;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.squareup.picasso.Picasso;

import compose.util.ComposeHelpers;

import java.util.ArrayList;
import java.util.List;

public class CustomerCarItemCellAdapter extends RecyclerView.Adapter<CustomerCarItemCellAdapter.ViewHolder> {

    /**
     * destroy clears this list and sets it to null, so it has to be the last call made on the
     * adapter.
     */
    private List<CustomerCarDto> carDtos = new ArrayList<>();

    private SystemServiceLocator systemServiceLocator;
    private AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Both are read from the configuration manager when the adapter is built and apply to every
     * row it binds.
     */
    private boolean isHideVehicleColor;
    private boolean isHideVehicleLicensePlate;

    public CustomerCarItemCellAdapter(SystemServiceLocator systemServiceLocator, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        this.systemServiceLocator = systemServiceLocator;
        this.applicationServiceLocator = applicationServiceLocator;
        this.isHideVehicleColor = applicationServiceLocator.getConfigurationManager().isHideVehicleColorField();
        this.isHideVehicleLicensePlate = applicationServiceLocator.getConfigurationManager().isHideVehicleLicensePlateField();
    }

    /**
     * Maps a car color to a packed color int for the swatch. Null is treated as NOT_SPECIFIED, and
     * SILVER, OTHER and any constant not listed share the value of the default branch.
     */
    private int getCarColor(CarColor carColor) {
        if (carColor==null){
            carColor = CarColor.NOT_SPECIFIED;
        }
        switch (carColor){
            case GREEN: return Color.parseColor("#00c605");
            case TAN: return Color.parseColor("#E8CD33");
            case ORANGE: return Color.parseColor("#FF9D00");
            case RED: return Color.parseColor("#FF0000");
            case PURPLE: return Color.parseColor("#FF00FB");
            case WHITE: return Color.parseColor("#ffffff");
            case TURQUOISE: return Color.parseColor("#00FFFF");
            case BLUE: return Color.parseColor("#0015FF");
            case BLACK: return Color.parseColor("#000000");
            case BROWN: return Color.parseColor("#c7883e");
            case YELLOW: return Color.parseColor("#fffb09");
            case NOT_SPECIFIED:  return Color.parseColor("#cccccc");
            case SILVER: return Color.parseColor("#d6d6d6");
            case OTHER: return Color.parseColor("#d6d6d6");
            default: return Color.parseColor("#d6d6d6");
        }
    }

    /**
     * Returns false without adding when an equal car is present; no change notification is sent.
     */
    public boolean add(CustomerCarDto v) {
        if (carDtos.contains(v)) {
            return false;
        }
        return carDtos.add(v);
    }

    public void destroy() {
        carDtos.clear();
        carDtos = null;
    }

    /**
     * Gives null for negative positions and for positions at or past the size.
     */
    public CustomerCarDto getItemByPosition(int i) {
        if (i < 0 || i >= carDtos.size()) {
            return null;
        }
        return carDtos.get(i);
    }

    @Override
    public int getItemCount() {
        return carDtos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ComposeHelpers.inflateLayout(parent, R.layout.customer_car_item_cell, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Copies the elements into the adapter's own list, keeping duplicates, then redraws every row.
     */
    public void setItems(List<CustomerCarDto> list) {
        carDtos.clear();
        carDtos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomerCarDto carDto = carDtos.get(position);
        View v = holder.itemView;

        String carModelPicUri = carDto.getCarModelPicUri();

        ImageView imageViewCar = (ImageView) v.findViewById(R.id.customer_car_item_cell_car_image);
        ImageView imageViewIsMine = v.findViewById(R.id.customer_car_item_cell_icon_is_mine);
        TextView textViewCarModelName = v.findViewById(R.id.customer_car_item_cell_name);
        View vColor = v.findViewById(R.id.customer_car_item_cell_color);
        View layoutColor = v.findViewById(R.id.customer_car_item_cell_color_field);
        TextView textViewCarLicensePlate = v.findViewById(R.id.customer_car_item_cell_license_plate);

        Context context = v.getContext();

        AndroidDriverApplicationServiceLocator androidDriverApplicationServiceLocator = applicationServiceLocator;

        // The picture path is appended to the API server URL under the car-models image folder;
        // String.format writes a null path as the text "null".
        String uri = String.format(
            "%s/apiServer/common/img/car-models/%s",
            systemServiceLocator.getApiService().getApiServerUrl(),
            carModelPicUri
        );

        if (uri != null) {
            Picasso picasso = androidDriverApplicationServiceLocator.getPicasso();
            // Picasso shows the default car drawable in the image view while the picture loads.
            picasso.load(Uri.parse(uri))
                .placeholder(R.drawable.default_car)
                .into(imageViewCar);
        }

        // Manufacturer and model are joined by one space, and a null part appears as the text
        // "null".
        textViewCarModelName.setText(carDto.getCarModelManufacturerName()+" "+carDto.getCarModelName());
        // The swatch is tinted on every bind, even when its field is hidden on the next line.
        vColor.setBackgroundColor(getCarColor(carDto.getCarColor()));

        // The field shows only when the configuration allows it and the car has a color other than
        // NOT_SPECIFIED; a car with a null color, or any car while isHideVehicleColor is true,
        // gets GONE.
        layoutColor.setVisibility(!isHideVehicleColor && carDto.getCarColor()!=null && carDto.getCarColor()!=CarColor.NOT_SPECIFIED ? View.VISIBLE : View.GONE);
        vColor.invalidate();
        // The ownership icon shows only when ObjUtil.isTrue accepts the car's isMine value.
        imageViewIsMine.setVisibility(ObjUtil.isTrue(carDto.isMine()) ? View.VISIBLE : View.GONE);
        // Plate visibility depends only on configuration, not on whether the car has a plate
        // number.
        textViewCarLicensePlate.setVisibility(isHideVehicleLicensePlate ? View.GONE : View.VISIBLE);
        textViewCarLicensePlate.setText(carDto.getLicensePlateNumber());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}

/*
 * Returns the tapped country to the activity that started ChooseCountry. It puts the clicked
 * CountryBean's code and name in the result intent under country_code and country_name, sets
 * result code 10000 and finishes.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import in.evvelio.videochat.activity.ChooseCountry;
import in.evvelio.videochat.model.CountryBean;

import app.ui.adapter.base.HeaderedAdapter;

public class CountryPickedListener implements HeaderedAdapter.AdapterItemListener {
    public final ChooseCountry country;

    public CountryPickedListener(ChooseCountry country) {
        this.country = country;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes ChooseCountry's country list directly, so adapter positions must line
        // up with that list.
        CountryBean bean = ChooseCountry.getCountries(country).get(position);

        Intent intent = new Intent();
        intent.putExtra("country_code", bean.getCountryCode());
        intent.putExtra("country_name", bean.getCountryName());
        country.setResult(10000, intent);
        country.finish();
    }
}

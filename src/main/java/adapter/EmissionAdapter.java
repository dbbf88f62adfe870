/*
 * Shows emissions as rows with an image and the updated date formatted as dd/MM/yyyy, and passes a
 * tapped emission to the EmissionListener. The adapter keeps the caller's list object, and
 * setEmissions refills that same list before refreshing.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.EmissionListener;
import util.AppUtils;

import cnews.com.cnews.adapter.holder.EmissionHolder;
import cnews.com.cnews.data.model.emission.Emission;

import fr.canalplus.itele.R;

import java.util.List;

public class EmissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Emission> emissions;
    private EmissionListener listener;

    public EmissionAdapter(List<Emission> emissions, EmissionListener listener) {
        this.listener = listener;
        this.emissions = emissions;
    }

    public void setEmissions(List<Emission> emissions) {
        // The held list is the caller's list, so clearing it also changes the caller's list.
        // Passing in the very list already held leaves it empty, because it is cleared before the
        // copy.
        this.emissions.clear();
        this.emissions.addAll(emissions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return emissions.size();
    }

    private Emission getEmission(int position) {
        return emissions.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EmissionHolder emissionHolder = (EmissionHolder) holder;
        emissionHolder.loadImage(emissions.get(position).getMainImage());
        // The date shown is the updated timestamp, reformatted by AppUtils to day/month/year.
        String releaseDate = getEmission(position).getDate().getUpdated();
        releaseDate = AppUtils.formatDate(releaseDate, "dd/MM/yyyy");
        emissionHolder.setDescription(releaseDate);
        // The lambda captures the bind-time position, and onItemClicked reads whatever emission is
        // at that index when tapped.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emission, parent, false);
        return new EmissionHolder(view);
    }

    private void onItemClicked(int position, View v) {
        listener.onEmissionSelected(getEmission(position));
    }
}

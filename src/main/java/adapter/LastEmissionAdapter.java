/*
 * Lists emissions as single text rows and passes a tapped emission to the EmissionListener. The
 * list is held as given with no setter, so changes made to it elsewhere show only after the
 * RecyclerView is notified from outside.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.EmissionListener;

import cnews.com.cnews.adapter.holder.LastEmissionHolder;
import cnews.com.cnews.data.model.emission.Emission;

import fr.canalplus.itele.R;

import java.util.List;

public class LastEmissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Emission> emissions;
    private EmissionListener listener;

    public LastEmissionAdapter(List<Emission> emissions, EmissionListener listener) {
        this.listener = listener;
        this.emissions = emissions;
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
        LastEmissionHolder emissionHolder = (LastEmissionHolder) holder;
        // The emission title goes into the holder's date text field; no date is read here.
        emissionHolder.setDateText(getEmission(position).getTitle());
        // The click lambda captures the bind-time position, and onItemClicked looks up the
        // emission at that index when tapped.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout and holder as LastPodcastAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_emission, parent, false);
        return new LastEmissionHolder(view);
    }

    private void onItemClicked(int position, View v) {
        listener.onEmissionSelected(emissions.get(position));
    }
}

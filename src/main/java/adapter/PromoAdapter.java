/*
 * Binds each promo to a PromoHolder and tells the holder whether it is the first or last row,
 * passing the ArticleContentListener along for clicks. The list is held as given and never changed
 * here.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.ArticleContentListener;

import cnews.com.cnews.adapter.holder.PromoHolder;
import cnews.com.cnews.data.model.autopromo.Promo;

import fr.canalplus.itele.R;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoHolder> {

    private final List<Promo> promos;
    private final ArticleContentListener clickListener;


    public PromoAdapter(List<Promo> promos, ArticleContentListener clickListener) {
        this.clickListener = clickListener;
        this.promos = promos;
    }

    @NonNull
    @Override
    public PromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromoHolder holder, int position) {
        // With a single promo, both the first and last flags are true; with three, index 0 is
        // first and index 2 is last.
        holder.bind(promos.get(position), clickListener, position == 0, position == promos.size() - 1);
    }


    @Override
    public int getItemCount() {
        return promos.size();
    }
}

// Stand-in for RecyclerView.Adapter under its readable shrunk name: the adapter a RecyclerView shows.
package recycler;

import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter {
    /** The lists showing this adapter, told of every change. */
    public final i1.a0_2 a = new i1.a0_2();

    public abstract int getItemCount();

    public abstract i1.y0_2 onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    /** Binds any holder this adapter made; holders that are not BaseViewHolders go through i1.z_2. */
    public void bind(i1.y0_2 holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public final void notifyDataSetChanged() {
        a.a();
    }
}

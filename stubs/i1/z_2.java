// Stand-in for RecyclerView.Adapter (shrunk name): a() count, e() create holder, d() bind, c() data changed.
package i1;

import android.view.ViewGroup;

public abstract class z_2 extends recycler.BaseRecyclerAdapter {
    public abstract int a();

    public abstract y0_2 e(ViewGroup parent);

    public abstract void d(y0_2 holder, int position);

    public final void c() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final y0_2 onCreateViewHolder(ViewGroup parent) {
        return e(parent);
    }

    @Override
    public final void onBindViewHolder(recycler.BaseViewHolder holder, int position) {
        d(holder, position);
    }

    @Override
    public final void bind(y0_2 holder, int position) {
        d(holder, position);
    }
}

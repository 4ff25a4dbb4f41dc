// Stand-in for RecyclerView.ViewHolder under its readable shrunk name, with the adapter and list it is bound in.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends i1.y0_2 {
    public final View itemView;
    public BaseRecyclerAdapter bindingAdapter;
    public RecyclerView ownerRecyclerView;

    public BaseViewHolder(View view) {
        super(view);
        itemView = view;
    }
}

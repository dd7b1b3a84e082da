package app.ui.savedjobs;

import android.view.View;

import io.didomi.sdk.gg_2;
import io.didomi.sdk.kg_2;
import io.didomi.sdk.qg_2;

/**
 * The consent SDK's own click case (every kind but 0) of SavedJobClickListener, moved out of it: R8 had merged it there.
 */
public final class ConsentNoticeClickListener implements View.OnClickListener {

	public final Object job;
	public final Object listener;
	public final Object host;
	public final int kind;

	public ConsentNoticeClickListener (Object host, Object listener, Object job, int kind) {

		this.kind = kind;
		this.host = host;
		this.listener = listener;
		this.job = job;
	}
	@Override
	public final void onClick (View view) {

		switch (this.kind) {
			default: {

				qg_2.d((qg_2) this.host, (kg_2.a_2) this.listener, (gg_2.c_2) this.job, view);
			}
		}
	}
}

/*
 * Binds the fragment_pdf layout, which needs a back image, a loading section, a PdfRendererView
 * and a progress bar. inflate inflates it detached, adds it to parent when asked, and passes the
 * root to bind. bind looks these views up in a fixed order. The first absent view ends binding
 * with a NullPointerException naming its resource, and on success all four are exposed with the
 * LinearLayout root.
 */
package ir.melletor.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.rajat.pdfviewer.PdfRendererView;

import ir.melletor.driver.R;

public final class PdfFragmentBinding {

    private final LinearLayout rootView;

    public final ImageView backButton;

    public final LinearLayout loadingLayout;

    /**
     * PDF renderer view from the imported library, found under the ID pdfUrl.
     */
    public final PdfRendererView pdfView;

    public final ProgressBar progressBar;

    private PdfFragmentBinding(LinearLayout rootView, ImageView backButton,
                               LinearLayout loadingLayout, PdfRendererView pdfView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loadingLayout = loadingLayout;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
    }

    public static PdfFragmentBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and each records its ID first, so on a break id names
        // exactly the view that was missing.
        missingId: {
            id = R.id.backF;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.loadingPdf;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.pdfUrl;
            PdfRendererView pdfView = rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.progressbarPdf;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new PdfFragmentBinding((LinearLayout) rootView, backButton, loadingLayout, pdfView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PdfFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

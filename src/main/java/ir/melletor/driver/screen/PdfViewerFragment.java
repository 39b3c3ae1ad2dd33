/*
 * Shows a PDF loaded from the "url_pdf" argument. The renderer downloads and draws it, download
 * progress drives the progress bar, and the loading layout is hidden once the download succeeds or
 * an error is reported; errors also show a toast. The back button pops the fragment manager's back
 * stack.
 */
package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rajat.pdfviewer.PdfRendererView;
import com.rajat.pdfviewer.PdfEngine;
import com.rajat.pdfviewer.PdfQuality;

import ir.melletor.driver.R;
import ir.melletor.driver.binding.PdfFragmentBinding;

public class PdfViewerFragment extends Fragment {
    private PdfFragmentBinding binding;
    private String pdfUrl = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PdfFragmentBinding.inflate(inflater, container, false);
        pdfUrl = getArguments().getString("url_pdf");

        binding.pdfView.initWithUrl(pdfUrl, PdfQuality.NORMAL, PdfEngine.INTERNAL);

        binding.pdfView.setStatusListener(new PdfRendererView.StatusCallBack() {
            @Override
            public void onDownloadProgress(int progress, long downloadedBytes, Long totalBytes) {
                // The percentage goes straight to the bar; downloadedBytes and totalBytes are not
                // used.
                binding.progressBar.setProgress(progress);
            }

            @Override
            public void onError(Throwable error) {
                // Hidden on error as well as on success, so the loading layout does not stay up
                // after a failed download.
                binding.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(binding.getRoot().getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onDownloadStart() {}
            @Override
            public void onDownloadSuccess() {
                binding.loadingLayout.setVisibility(View.GONE);
            }
            @Override
            public void onPageChanged(int totalPages, int loadedPages) {}
        });

        binding.backButton.setOnClickListener(view -> getFragmentManager().popBackStack());

        return binding.getRoot();
    }
}

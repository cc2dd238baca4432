package com.fenlavia.deck;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Info fragment
// Loads some HTML into a TextView and a WebView.
//
public class InfoFragment extends Fragment {

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    // attachToRoot is false; the fragment framework adds the returned view to the container.
    View view = inflater.inflate(R.layout.fragment_info, container, false);

    loadTextView(view);

    loadWebView(view);

    WebView w = (WebView) view.findViewById(R.id.wvAbout);

    // transparent background
    w.setBackgroundColor(0x00000000);

    return view;
  }

  // Using textView
  private void loadTextView(View view)
  {
    TextView t = (TextView) view.findViewById(R.id.tvInfo);

    String html = readHtmlFile("info.htm");

    Spanned spanned = Html.fromHtml(html);

    t.setText(spanned);
  }

  // Using webView
  private void loadWebView(View view)
  {
    WebView w = (WebView) view.findViewById(R.id.wvAbout);

    String html = readHtmlFile("about.htm");

    w.loadData(html, "text/html", "utf-8");
  }

  /**
   * Read HTML information from a file.
   * 
   * @param filename The name of the file to read from.
   * @return The file's contents, or a string describing the error that occured.
   */
  private String readHtmlFile(String filename)
  {
    // The buffer size only sets the chunk size; files of any length are read whole.
    byte[] buffer = new byte[1200];
    ByteArrayOutputStream content = new ByteArrayOutputStream();
    // null marks success. Any IOException replaces it with an HTML error message that both views
    // can render.
    String result = null;  // stays null unless reading fails

    // Needs the fragment to be attached. That holds when called from onCreateView.
    AssetManager am = this.getActivity().getAssets();

    try {
      InputStream fis = am.open("html/" + filename);

      int n;
      while ((n = fis.read(buffer, 0, buffer.length)) != -1) {
        content.write(buffer, 0, n);
      }
      fis.close();
    } catch (IOException e) {
      Log.e("MJS", "Error reading from asset ...", e);
      result = "<b>Error:</b> problem reading info file&mdash;cannot show info.";
    }

    if (result == null) {
      // toString() decodes the bytes with the platform default charset.
      result = content.toString();
    }

    return result;
  }

}

/*
 * Shows a paged, searchable list of users fetched with type "all", and lets a tapped row be
 * requested through requestClient. It also offers three other actions: a refer-friend share link,
 * an email invite dialog and voice search. Every list load goes through getClients, which sends
 * the current pageNo and searchText; its callback either replaces the list (pageNo 0 or 1) or
 * appends a page. The text watcher, the scroll listener, the voice result, pageSelected and the
 * network callbacks all share pageNo, searchText, isLoading, requestGeneration, clientBeans and
 * total_pages. init must run after the layout is inflated, because it finds the views in myView
 * before issuing the first load.
 */
package com.obneria.hcatrainer.Clients.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Clients.Adapters.AllClientsAdapter;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.Clients.Beans.ClientDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.referFriend.activites.ReferFriendActivity;
import com.obneria.hcatrainer.referFriend.response.referFriend.ReferFriendResponse;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAllClients extends BaseFragment {

    private static final long AUTO_COMPLETE_DELAY = 300L;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    View myView;
    RecyclerView rvClients;
    TextView tvNoData,tvShare,tvInvite;
    List<ClientBean> clientBeans;
    AllClientsAdapter allClientsAdapter;
    /**
     * Page count from the latest successful list reply; the scroll listener compares the next
     * pageNo against it before fetching.
     */
    int total_pages;
    /**
     * Page sent as page_no. 0 and 1 both mean a fresh first page, because getClients and its
     * callback test pageNo <= 1 to start a new generation and to replace rather than append.
     */
    int pageNo=1;
    /**
     * Gate for scroll paging. The scroll listener sets it once it handles a bottom-of-list scroll,
     * and only a current reply in getClients or a requestClient reply clears it. So one scroll
     * yields at most one page request.
     */
    Boolean isLoading=false;
    /**
     * Bumped by each first-page load. Each list callback captures the value at send time and drops
     * its reply if a newer load has started, so results from an older search can't overwrite a
     * newer list.
     */
    private int requestGeneration;
    EditText atSearch;
    /**
     * Sent as the search param; an empty string means no filter.
     */
    String searchText;
    private ImageView imSpeak;
    private LinearLayout noDataLayout;

    /**
     * Request code that ties the recognizer result in onActivityResult back to
     * openGoogleVoiceSearch.
     */
    private final int SPEECH_INTENT = 3412;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView=inflater.inflate(R.layout.fragment_allclients,null);
        init();
        return myView;
    }

    /**
     * Finds the views and wires the share, invite and voice buttons, then resets paging and search
     * and issues the first load. The reset must come before getClients, since that call reads
     * pageNo and searchText.
     */
    private void init() {

        rvClients = (RecyclerView) myView.findViewById(R.id.rvClients);
        rvClients.setLayoutManager(new LinearLayoutManager(mContext));
        tvNoData=(TextView)myView.findViewById(R.id.tvNoData);
        tvShare=(TextView)myView.findViewById(R.id.tvShare);
        tvInvite=(TextView)myView.findViewById(R.id.tvinvite);
        noDataLayout = (LinearLayout) myView.findViewById(R.id.no_data_layout);
        imSpeak = (ImageView) myView.findViewById(R.id.imSpeak);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hitReferFriendApi();
            }
        });

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInviteDialog();
            }
        });

        imSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoogleVoiceSearch();
                Utils.hideKeyboard(getActivity());

            }
        });
        pageNo=1;
        searchText="";
        atSearch=(EditText)myView.findViewById(R.id.atSearch);
        initSearch();
        getClients();
    }



    /**
     * Attaches the two triggers that refetch the list: typing in the search box and scrolling to
     * the end of the list.
     */
    private void initSearch() {
       atSearch.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Only three or more characters start a search; with one or two characters nothing
               // is fetched and the previous list stays. Each keystroke past two sends a new
               // first-page request, e.g. typing "abcd" fires for "abc" and then "abcd". The
               // generation check keeps only the reply for "abcd".
               if(s.toString().length()>2){
                   pageNo=0;
                  searchText=atSearch.getText().toString();
                   Log.e("TEST2","----SEARCH-TEXT----"+searchText);
                   getClients();
               }
               // Clearing the box reloads the unfiltered first page.
               if(s.toString().length()==0){
                   pageNo=0;
                   searchText="";
                   getClients();
               }

           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
       rvClients.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
           }

           @Override
           public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (!isLoading) {
                   // Paging fires only when the last loaded row is fully visible, e.g. with 20
                   // rows loaded that is position 19.
                   int last_summary_index = clientBeans.size()-1;
                   if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == last_summary_index) {
                       // pageNo is raised before the check, and a search's page 0 counts as page
                       // 1. With total_pages 3, the first scroll to the end moves pageNo from 1 to
                       // 2 and fetches. The next moves it to 3 and fetches the last page, since
                       // 3 >= 3; later scrolls fetch nothing.
                       pageNo=Math.max(pageNo,1)+1;
                       if(total_pages>=pageNo){
                           getClients();
                       }
                       // Set even when no fetch was made, so once the last page is passed further
                       // scrolls are ignored until a later current reply clears it.
                       isLoading=true;
                   }
               }
           }
       });
    }

    /**
     * Loads one page of the "all" listing. A first-page load (pageNo 0 or 1) starts a new
     * generation, while later pages reuse the current one. So a page-2 reply from an older search
     * is also dropped once a new search starts.
     */
    private void getClients() {
        Log.e("TEST4","----SEARCH-TEXT after----"+searchText);
        if (pageNo <= 1) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("type", "all");
        map.put("page_no", ""+pageNo);
        map.put("search", ""+searchText);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ClientDataBean>> call = apiService.getUserListing(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<ClientDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientDataBean>> call, Response<ApiResp<ClientDataBean>> response) {
                hideProgress();
                // The check comes after hideProgress, so a stale reply still clears the progress
                // indicator.
                if (generation != requestGeneration) {
                    return;
                }
                // Paging is re-enabled on any current response, including non-2xx ones.
                isLoading=false;
                if (response.isSuccessful()) {
                    ApiResp<ClientDataBean> body = response.body();
                    ClientDataBean data = body.getData();
                    total_pages = data.getTotalPages();
                    if (pageNo <= 1) {
                        // A first page replaces the list and gets a new adapter around it. If
                        // records is null, the previous list is kept and wrapped again.
                        if (data.getRecords() != null) {

                            clientBeans = data.getRecords();

                        }
                        allClientsAdapter = new AllClientsAdapter(mContext, clientBeans, new ItemClickListener() {
                            @Override
                            public void OnItemClick(int position) {
                                requestClient(position);
                            }
                        });
                        rvClients.setAdapter(allClientsAdapter);
                    } else {
                        // Later pages are appended to the same list object the adapter holds, so
                        // notifyDataSetChanged is enough to show them.
                        clientBeans.addAll(data.getRecords());
                        allClientsAdapter.notifyDataSetChanged();
                    }

                    // The empty state is decided from the whole accumulated list, not just this
                    // page.
                    if (clientBeans != null && clientBeans.size() > 0) {
                        rvClients.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        rvClients.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ClientDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
                // A transport failure shows the empty-state layout without hiding the list. It
                // skips the generation check and leaves isLoading as it was.
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the tapped row's id as user_id. The bean is captured before the call, so the later
     * remove(client) removes that object even if row positions have shifted meanwhile.
     */
    private void requestClient(int position) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        final ClientBean client = clientBeans.get(position);
        map.put("user_id", client.getId());
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiService.requestClient(AppPref.getSecureToken(mContext),map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // This reply also clears isLoading, which reopens scroll paging.
                isLoading=false;
                if (response.isSuccessful()) {
                    ApiResp<JSONObject> body = response.body();
                    showDialogFailure("Success",body.getMessage());
                    // After a successful request, the client is dropped from the local list at the
                    // list, so it leaves the "all" list without a reload.
                    clientBeans.remove(client);
                    allClientsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Public reload that clears the search filter and fetches page 1 as a new generation; the text
     * in atSearch is left unchanged.
     */
    public void pageSelected(){
        searchText="";
        pageNo=1;
        getClients();
    }



    /**
     * Opens the system chooser to send postPath as plain text; the null title leaves the chooser
     * title to the system.
     */
    public void shareData(String postPath) {
        Intent shareIntent;
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,postPath);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent,
                null));
    }


    /**
     * Posts the address as email_id. On a 2xx reply it toasts the server message and opens
     * ReferFriendActivity; otherwise it toasts the HTTP message.
     */
    private void inviteUser(String email) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("email_id", email);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<String>> call =  apiService.inviteUser(AppPref.getSecureToken(getContext()), map);
        call.enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), ReferFriendActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                Toast.makeText(getContext(), "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so back and outside taps don't close it. The only dismissal
     * here is a send with a valid address.
     */
    private void openInviteDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_send_invite);
        Button send = dialog.findViewById(R.id.send);
        EditText emailEt = dialog.findViewById(R.id.etEmail);

        // On a 1080 px wide screen the dialog becomes 972 px wide.
        Window window = dialog.getWindow();
        Point size = new Point();

        // Store dimensions of the screen in `size`
        window.getWindowManager().getDefaultDisplay().getSize(size);

        // Set the width of the dialog to 90% of the screen width
        window.setLayout((int) (size.x * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        send.setOnClickListener(view -> {

            // Checks run on the trimmed text, emptiness first and then format. The dialog closes
            // only when both pass, right after the invite request is queued.
            if (TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                Toast.makeText(getContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            } else if (!Utils.isValidEmail(emailEt.getText().toString().trim())) {
                Toast.makeText(getContext(), getResources().getString(R.string.valid_email), Toast.LENGTH_SHORT).show();
            } else {
                inviteUser(emailEt.getText().toString().trim());
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the speech recognizer for up to three English results tuned for web-search phrasing;
     * the reply comes back to onActivityResult under SPEECH_INTENT.
     */
    private void openGoogleVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        startActivityForResult(intent, SPEECH_INTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the top result is used, and it goes straight into searchText without updating
        // atSearch. pageNo 1 makes this a fresh first-page search.
        if (requestCode == SPEECH_INTENT && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            } else {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && results.size() > 0) {
                    searchText = results.get(0);
                    pageNo = 1;
                    getClients();
                }
            }
        }
    }

    /**
     * Requests a share link with no parameters and hands a non-empty short link to shareData.
     * Success needs both a 2xx status and a body code equal to Constants.SUCCESS_CODE. Any other
     * reply just hides progress with no message.
     */
    public void hitReferFriendApi() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ReferFriendResponse>> apiCall = apiService.hitReferFriendApi(AppPref.getSecureToken(getContext()), params);
        apiCall.enqueue(new Callback<ApiResp<ReferFriendResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ReferFriendResponse>> call, Response<ApiResp<ReferFriendResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<ReferFriendResponse> apiResp = response.body();
                    if (!TextUtils.isEmpty(apiResp.getData().getShortLink())) {
                        shareData(apiResp.getData().getShortLink());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ReferFriendResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(getContext(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


}

/*
 * Shows a host's income for one selected calendar day in one of two modes, chosen by the "type"
 * argument: 0 loads through the presenter's loadIncome and 1 through loadCallChat. initViews wires
 * the calendar, three history lists and the collapse button, sets selectedDate to today and
 * creates IncomePresenterImpl, whose constructor hands itself back through setPresenter. lazyLoad
 * and each tapped calendar day call loadByType with selectedDate. Results arrive in showIncome and
 * errors in onError, and both end in bindIncome. The static accessors at the end let the separate
 * listener classes reach the fragment's fields.
 */
package app.mvp.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.HostIncomeResponse;
import in.evvelio.videochat.widgets.adapter.impl.IncomeAdapter;
import in.evvelio.videochat.widgets.adapter.impl.IncomeGiftAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.base.LazyFragment;
import app.util.ToastUtil;

public class IncomeFragment extends LazyFragment implements IncomeView {

    /**
     * 当前页面类型
     */
    public int mType;
    /**
     * 当前获取数据的月份
     */
    public String selectedDate;
    /**
     * 当前界面控制器
     */
    public IncomePresenter mPresenter;

    /**
     * Both history lists use IncomeAdapter and are filled from getDay() and getWeek() of each
     * response; giftAdapter gets big_gift_list.
     */
    public IncomeAdapter dayAdapter;
    public IncomeAdapter weekAdapter;
    public IncomeGiftAdapter giftAdapter;

    public CalendarLayout calendarLayout;
    public CalendarView calendarView;
    public View holidayView;
    public LinearLayout detailLayout;
    public boolean detailVisible;
    public TextView totalIncomeView;
    public TextView dayTitleView;
    public TextView typeLabelView;
    public TextView valueLabelView;
    /**
     * Indexed by month - 1 because CalendarView months start at 1, so month 12 reads
     * monthNames[11].
     */
    public String[] monthNames;


    /**
     * The type goes into the arguments bundle, which Android restores when it recreates the
     * fragment, rather than into a field; initViews reads it back.
     */
    public static IncomeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    public void initViews() {
        // A bundle without "type" gives 0 from getInt, which selects income mode.
        mType = getArguments().getInt("type");
        monthNames = getResources().getStringArray(R.array.month_names);

        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        holidayView = findViewById(R.id.holidayView);
        detailLayout = (LinearLayout) findViewById(R.id.detailCardView);
        totalIncomeView = (TextView) findViewById(R.id.totalIncome);

        dayTitleView = (TextView) findViewById(R.id.dayTitle);
        typeLabelView = (TextView) findViewById(R.id.typeLabel);
        valueLabelView = (TextView) findViewById(R.id.valueLabelView);
        ImageView collapseView;
        // Any type other than 0 or 1 keeps the layout's own label text, and loadByType then makes
        // no request.
        if (mType == 0) {
            typeLabelView.setText(SC.ᮏ(getString(R.string.amount)));
            valueLabelView.setText(SC.ⲱ(R.string.amount_inr));
        } else if (mType == 1) {
            typeLabelView.setText(SC.ⲱ(R.string.day));
            valueLabelView.setText(SC.ⲱ(R.string.time));
        }
        // The title starts at the calendar's current month and year; IncomeMonthChangeListener
        // rewrites it when the user pages to another month.
        setTitle(monthNames[calendarView.getCurMonth()-1] + " " + calendarView.getCurYear());

        RecyclerView dayHistoryView = (RecyclerView) findViewById(R.id.dayHistoryView);
        dayAdapter = new IncomeAdapter();
        dayHistoryView.setAdapter(dayAdapter);
        dayHistoryView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView weekHistoryView = (RecyclerView) findViewById(R.id.weekHistoryView);
        weekAdapter = new IncomeAdapter();
        weekHistoryView.setAdapter(weekAdapter);
        weekHistoryView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView giftHistoryView = (RecyclerView) findViewById(R.id.giftHistoryView);
        giftAdapter = new IncomeGiftAdapter();
        giftHistoryView.setAdapter(giftAdapter);
        giftHistoryView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The intercept listener decides which days are intercepted, the select listener stores
        // the tapped day and reloads, and the month listener only changes the title.
        calendarView.setOnCalendarInterceptListener(new IncomeInterceptListener(IncomeFragment.this));
        calendarView.setOnCalendarSelectListener(new IncomeDateSelectListener(IncomeFragment.this));
        calendarView.setOnMonthChangeListener(new IncomeMonthChangeListener(IncomeFragment.this));
        collapseView = (ImageView) findViewById(R.id.collapseView);
        collapseView.setOnClickListener(new ReportToggleListener(IncomeFragment.this,collapseView));
        // detailVisible is false by default, so the detail card starts hidden.
        detailLayout.setVisibility(detailVisible ? View.VISIBLE : View.GONE);
        // Today's date in GMT+5:30 is the day lazyLoad requests before the user taps any date.
        selectedDate = formatDate(new Date());


        // The instance is not stored here, because its constructor calls setPresenter, which sets
        // mPresenter. loadByType dereferences mPresenter, so this has to run before any load.
        new IncomePresenterImpl(this);
    }

    @Override
    public void lazyLoad() {
        loadByType(selectedDate);
    }

    @Override
    public void showIncome(HostIncomeResponse income, String mode) {
        // Only the response is used; the mode argument, which is the requested day string, is not
        // shown.
        bindIncome(income);
    }

    public final void bindIncome(HostIncomeResponse income) {
        // Makes incomeLayout visible and replaces the data in all three adapters, so nothing from
        // the previously selected day stays on screen.
        View incomeLayout = findViewById(R.id.incomeLayout);
        incomeLayout.setVisibility(View.VISIBLE);
        giftAdapter.setNewData(income.big_gift_list);
        dayAdapter.setNewData(income.getDay());
        weekAdapter.setNewData(income.getWeek());
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Codes 10 and 7002 show the NoSubsidy string filled with selectedDate instead of the
        // server message; if selectedDate is null, no toast appears for them.
        if(errorCode==10||errorCode==7002) {
            if (selectedDate != null) {
                ToastUtil.show(SC.ᘣ(R.string.NoSubsidy, selectedDate));
            }
        }else {
            ToastUtil.show(errorMsg);
        }
        // Binding an empty response after any error clears the lists of the last successful day.
        bindIncome(new HostIncomeResponse());
    }

    @Override
    public void setPresenter(IncomePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Routes by mType: 0 goes to loadIncome and 1 to loadCallChat, and other values make no
     * request. The month argument is the yyyy-MM-dd string from formatDate.
     */
    public final void loadByType(String month) {
        if (mType == 0) {
            mPresenter.loadIncome(getContext(), month);
        } else if (mType == 1) {
            mPresenter.loadCallChat(getContext(), month);
        }
    }

    /**
     * A new SimpleDateFormat is created on each call, so this class, which is not thread-safe, is
     * never shared. The fixed GMT+5:30 zone ignores the device's zone: 20:00 UTC is 01:30 the next
     * day there, so it formats as the next day. Locale.ENGLISH keeps the digits ASCII.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return simpleDateFormat.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the fragment is destroyed before initViews has created the
        // presenter.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }
    /**
     * These static accessors serve the listener classes in this package; each setter returns the
     * value it just stored.
     */
    public static View getHolidayView(IncomeFragment fragment) {
        return fragment.holidayView;
    }

    public static String getSelectedDate(IncomeFragment fragment) {
        return fragment.selectedDate;
    }

    public static String setSelectedDate(IncomeFragment fragment, String formatDate) {
        fragment.selectedDate=formatDate;
        return formatDate;
    }

    /**
     * Makes the same load as lazyLoad, but for the date chosen on the calendar.
     */
    public static void fetchData(IncomeFragment fragment, String selectedDate) {
        fragment.loadByType(selectedDate);
    }

    public static boolean isDetailVisible(IncomeFragment fragment) {
        return fragment.detailVisible;
    }

    public static LinearLayout getDetailLayout(IncomeFragment fragment) {
        return fragment.detailLayout;
    }

    public static String[] getMonthNames(IncomeFragment fragment) {
        return fragment.monthNames;
    }

    public static boolean setDetailVisible(IncomeFragment fragment,boolean visible) {
        fragment.detailVisible=visible;
        return fragment.detailVisible;
    }
}

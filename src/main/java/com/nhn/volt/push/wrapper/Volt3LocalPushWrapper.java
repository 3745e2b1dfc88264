package com.nhn.volt.push.wrapper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nhn.volt.push.Volt3PushConstant;

import java.util.Calendar;

/**
 * 로컬 Local 노티를 래핑 처리 하는 클레스.
 * 리시버와 이름을 붙여서 이 이름을 태그로 저장하기 위해 만들었다.
 */
public class Volt3LocalPushWrapper {

    /**
     * 어플리케이션 컨텍스트
     */
    private Context context;

    /**
     * 알람을 받을 리시버 클레스
     */
    private Class<?> receiver;

    /**
     * 노티에게 붙일 이름
     */
    private String name;

    /**
     * 기본 생성자
     * 리시버 클레스를 동적으로 입력받게 되면서 노티에서 조건에 따라 다른 리시버로 이어지게 된다.
     * @param context 어플리케이션 컨텍스트
     * @param receiver 이 로컬 푸시를 받아줄 리시버
     * @param name 로컬푸시의 네임 정보
     */
    public Volt3LocalPushWrapper(Context context, Class<?> receiver, String name) {
        this.context = context;
        this.receiver = receiver;
        this.name = name;
    }

    /**
     * 이 nortice 래핑 에 부여된 태그 네임을 받아오는 함수.
     * for 로그 debugging purpose
     * @return String 으로 return 된다.
     */
    public String getWrapName() {
        return name;
    }

    /**
     * 스케줄러를 설정해 주는 부분.
     * @param timeOrDuration 만약 1회성이라면 몇초 후인지를 받는다. 반복이라면 하루 중의 시각을 초 단위로 받는다.
     * @param pushMode  푸시 모드, 0 이면 1회성이고 그 외에는 반복된다.
     * @param title 노티의 이름, 이 이름으로 Pending 핸들링이 가능하다.
     * @param message 노티의 메시지, 여기서는 사용되지 않는다.
     */
    public void schedule(long timeOrDuration, int pushMode, String title, String message){
        long intervalMillis = intervalByPushMode(pushMode);
        // The title becomes the action, and a null title becomes "null". cancel() only matches
        // when its name equals this title.
        Intent intentAlarm = new Intent(context, receiver).setAction(""+title).putExtra("name", title);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching uses the action and component but not the extras. Scheduling the
        // same title again replaces its earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, 0);

        // Mode 0 fires once. Any other mode repeats with the interval above, or 0 for an unknown
        // mode.
        if(pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_ONCE.getModeCode()) {
            // 한번만 동작하는 알람
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 시작 후 몇초 후에 동작하게 할 것인가?
            calendar.add(Calendar.SECOND, (int)timeOrDuration);

            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            Calendar calendar2 = Calendar.getInstance();

            // 초 단위 값을 시, 분, 초로 나눈다.
            int secondOfDay = (int)timeOrDuration;
            // 34200 seconds splits into 9 h, 30 min and 0 s.
            int hours  = secondOfDay / 3600;
            int minutes = (secondOfDay - (hours * 60 * 60)) / 60;
            int seconds = secondOfDay - (hours * 60 * 60) - (minutes * 60);


            // Only the time fields are set, so the date stays today. With hours + 9 of 24 or more,
            // the lenient Calendar rolls over into the next day, e.g. 16 becomes 01:00 tomorrow.
            // The first firing comes one interval after this time.
            calendar2.setTimeInMillis(System.currentTimeMillis());
            calendar2.set(Calendar.SECOND, seconds);
            calendar2.set(Calendar.MINUTE, minutes);
            // UTC+9 기준 시각으로 맞추기 위해 9시간을 더한다.
            calendar2.set(Calendar.HOUR_OF_DAY, hours + 9);


            // 측정된 주기 시간을 간격으로 설정해준다.
            alarmMgr.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar2.getTimeInMillis() + intervalMillis,
                    intervalMillis, //일반적으로 Millsec 로 넣음
                    pendingIntent);
        }
    }


    /**
     * 푸시 모드에 따라서, 각각이 얼마나 반복될것인지 정해 주는 함수.
     * @param pushMode 밖으로 받게될 푸시 모드
     * @return 푸시모드 별로 구분된 반복값을 가져옴. 해당하지 않는 모드는 0.
     */
    private long intervalByPushMode(int pushMode){
        long pushRepeatIntervalMillis = 0;
        // 1000L keeps the arithmetic in long: a day is 86,400,000 ms and a year is 31,536,000,000
        // ms, which is beyond int. A month is fixed at 31 days and a year at 365.
        pushRepeatIntervalMillis = pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_DAY.getModeCode()   ? 1000L * 60 * 60 * 24  : pushRepeatIntervalMillis;
        pushRepeatIntervalMillis = pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_WEEK.getModeCode()  ?
                1000L * 60 * 60 * 24 * 7 : pushRepeatIntervalMillis;
        pushRepeatIntervalMillis = pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_MONTH.getModeCode()  ?
                1000L * 60 * 60 * 24 * 31  : pushRepeatIntervalMillis;
        pushRepeatIntervalMillis = pushMode == Volt3PushConstant.Volt3PushModeCode.VOLT3_PUSH_REPEAT_YEAR.getModeCode()  ?
                1000L * 60 * 60 * 24 * 365 : pushRepeatIntervalMillis;
        return pushRepeatIntervalMillis;

    }

    /**
     * 예약된 스케줄러를 자체적으로 취소해 주는 함수.
     */
    public void cancel(){
        // Rebuilds the intent with the same action, component and request code 0, so AlarmManager
        // finds the alarm scheduled under this name.
        Intent intentAlarm = new Intent(context, receiver).setAction(name);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, 0);

        // AlramManager 의 취소를 가능하게 해주려면, 등록시와 같은 요청 코드와 인텐트로 cancel 을 호출해 주어야 한다.
        AlarmManager alarmManager = getAlarmManager();
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 알람 매니저를 얻어온다.
     * @return 알람 매니저
     */
    private AlarmManager getAlarmManager() {
        return ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }
}

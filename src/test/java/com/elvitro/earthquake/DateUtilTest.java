package com.elvitro.earthquake;

import com.elvitro.earthquake.util.DateUtil;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class DateUtilTest {

    /** The quake list's "ago": a publish time from conversionTime, 1 day 2 h 5 min 7 s before now. */
    @Test
    public void differenceOfConvertedTimesSplitsIntoHoursMinutesSecondsDays() {
        long now = System.currentTimeMillis() / 1000 * 1000;
        long then = now - ((26 * 60 + 5) * 60 + 7) * 1000L;
        assertArrayEquals(new int[]{2, 5, 7, 1},
                DateUtil.getMinutesDifference(DateUtil.conversionTime(now), DateUtil.conversionTime(then)));
    }
}

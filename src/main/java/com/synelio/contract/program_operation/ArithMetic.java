/*
 * Raises every value below minValue to minValue and pays for the total amount added by shrinking
 * each value above minValue in proportion to its size, so the list keeps its sum. The list passed
 * in is changed in place and also returned.
 */
package com.synelio.contract.program_operation;

import java.util.List;

public class ArithMetic {
    public static List<Double> getPinRatio(List<Double> meteList, Double minValue) {
        Double TotalMax = 0.0;
        Double smallDiffValue = 0.0;
        /*  求最大值的和*/
        for (int i = 0; i < meteList.size(); i++) {
            if (meteList.get(i) > minValue) {
                TotalMax += meteList.get(i);
            }
        }
        /*求最小值的差的和*/
        for (int i = 0; i < meteList.size(); i++) {
            if (meteList.get(i) < minValue) {
                Double deff = (minValue - meteList.get(i));
                smallDiffValue += deff;
            }
        }
        /*将数组中小于临界值的数都设置成临界值*/
        for (int i = 0; i < meteList.size(); i++) {
            if (meteList.get(i) < minValue) {
                meteList.set(i, minValue);
            }
        }
        /*计算比例*/
        for (int i = 0; i < meteList.size(); i++) {
            // Values equal to minValue are neither counted in TotalMax nor scaled.
            if (meteList.get(i) > minValue) {
                // Each large value loses the same share, smallDiffValue / TotalMax, of itself.
                // Example: [10, 30, 2] with minValue 5 gives TotalMax 40 and a shortfall of 3, so
                // the share is 0.075: 10 becomes 9.25, 30 becomes 27.75 and 2 becomes 5, and the
                // sum stays 42.
                meteList.set(i, ArithUtil.sub(meteList.get(i), ArithUtil.mul(meteList.get(i), ArithUtil.div(smallDiffValue, TotalMax))));
            }
        }
        return meteList;
    }
}

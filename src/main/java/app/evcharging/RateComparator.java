/*
 * Orders charging stations by their rate text read as numbers, so "9" comes before "12" although
 * as text it would follow. A null rate reaches AppSession.compareValues as null, and non-numeric
 * text makes Double.parseDouble throw.
 */
package app.evcharging;

import java.util.Comparator;

import app.evmodel.ChargingStation;
import session.AppSession;

public final class RateComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      String firstRate = ((ChargingStation)first).rate;
      Double firstValue;
      if (firstRate != null) {
         firstValue = Double.parseDouble(firstRate);
      } else {
         firstValue = null;
      }

      String secondRate = ((ChargingStation)second).rate;
      Double secondValue;
      if (secondRate != null) {
         secondValue = Double.parseDouble(secondRate);
      } else {
         secondValue = null;
      }

      return AppSession.compareValues(firstValue, secondValue);
   }
}

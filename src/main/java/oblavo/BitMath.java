/*
 * Counts leading zero bits of 32- and 64-bit values and shifts 64-bit values right, either folding
 * the lost bits into a sticky lowest bit or rounding them half to even.
 */
package oblavo;

final class BitMath {
   private BitMath() {
   }

   /**
    * Negative input has the sign bit set, so the result is 0. For 1, the 16- and 8-bit steps give
    * 24 and the loop adds seven more, giving 31.
    */
   private static int leadingZeros32(int value) {
      if(value <= 0) {
         if(value == 0) {
            return 32;
         } else {
            return 0;
         }
      } else {
         byte count = 0;
         if((value & -65536) == 0) {
            value <<= 16;
            count = 16;
         }

         if((value & -16777216) == 0) {
            value <<= 8;
            count += 8;
         }

         int zeros;
         for(zeros = count; value > 0; value <<= 1) {
            ++zeros;
         }

         return zeros;
      }
   }

   static int leadingZeros64(long value) {
      int high;
      // The high word is counted first, and only when it is all zero is the low word counted and
      // 32 added.
      return (high = leadingZeros32((int)(value >> 32))) == 32?leadingZeros32((int)value) + 32:high;
   }

   /** Shifts right; the lowest bit is set if any set bit was shifted out. */
   static long shiftRightJam64(long value, int shift) {
      return shift >= 64?(value == 0L?0L:1L):(value << 64 - shift == 0L?value >>> shift:1L | value >>> shift);
   }

   /** Shifts right, rounding the shifted-out bits half to even. */
   static long shiftRightRound64(long value, int shift) {
      if(shift > 64) {
         return 0L;
      } else {
         long lost;
         long result;
         if(shift == 64) {
            lost = value;
            result = 0L;
         } else {
            lost = value << 64 - shift;
            result = value >>> shift;
         }

         // The top lost bit marks at least one half. Exactly half (MIN_VALUE) rounds up only to
         // reach an even result: 3 shifted by 1 gives 2, and 1 shifted by 1 gives 0.
         return lost < 0L && (lost != Long.MIN_VALUE || (result & 1L) == 1L)?result + 1L:result;
      }
   }
}

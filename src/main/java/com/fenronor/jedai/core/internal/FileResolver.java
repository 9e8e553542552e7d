package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

public class FileResolver
{
  private static int counterA = 0;
  private static int counterB = 1;

  private static char[] keyChars;
  private static char keyChar;

  private static final JedAILogger LOGGER;

  static
  {
    initKeys();
    LOGGER = JedAILogger.getLogger(FileResolver.class);
    counterB = ((counterA + 53) % 128);
  }

  public static File resolveFile(Context context, String str)
  {
    counterB = ((counterA + 97) % 128);
    if ( (counterA + 97) % 2 == 0 )
    {
      String message = decode("", 75 >> View.resolveSize(0, 0), (byte)((ViewConfiguration.getTouchSlop() + 35) * 42)).intern();
      Object[] args = new Object[0];
      args[0] = str;
      LOGGER.info(message, args);
    }
    else
    {
      LOGGER
          .info(decode("", View.resolveSize(0, 0) + 24, (byte)((ViewConfiguration.getTouchSlop() >> 8) + 33))
              .intern(),
          str);
    }
    File file = context.getFileStreamPath(str);
    counterA = ((counterB + 83) % 128);
    if ( (counterB + 83) % 2 != 0 )
    {
      int start = 82 / 0;
    }
    return file;
  }

  /**
   * Decodes an encoded string with a digraph substitution table.
   */
  private static String decode(String key, int size, byte additional)
  {
    char[] decoded;
    if ( key != null )
    {
      decoded = key.toCharArray();
    }
    else
    {
      decoded = (char [])null;
    }
    synchronized (MixedState.lock)
    {
      char[] keychars = keyChars;
      char keychar = keyChar;
      char[] decodeChars = new char[ size ];
      int doubleSize;
      if ( size % 2 != 0 )
      {
        doubleSize = size - 1;
        decodeChars[ doubleSize ] = (char)(decoded[ doubleSize ] - additional);
      }
      else
      {
        doubleSize = size;
      }
      if ( doubleSize > 1 )
      {
        MixedState.index = 0;
        while ( MixedState.index < doubleSize )
        {
          MixedState.first = decoded[ MixedState.index ];
          MixedState.second = decoded[ MixedState.index + 1 ];
          if ( MixedState.first == MixedState.second )
          {
            decodeChars[ MixedState.index ] = (char)(MixedState.first - additional);
            decodeChars[ MixedState.index + 1 ] = (char)(MixedState.second - additional);
          }
          else
          {
            MixedState.rowA = MixedState.first / keychar;
            MixedState.colA = MixedState.first % keychar;
            MixedState.rowB = MixedState.second / keychar;
            MixedState.colB = MixedState.second % keychar;
            if ( MixedState.colA == MixedState.colB )
            {
              MixedState.rowA = (MixedState.rowA + keychar - 1) % keychar;
              MixedState.rowB = (MixedState.rowB + keychar - 1) % keychar;
              int first = keychars[ MixedState.rowA * keychar + MixedState.colA ];
              int second = keychars[ MixedState.rowB * keychar + MixedState.colB ];
              decodeChars[ MixedState.index ] = (char)(first);
              decodeChars[ MixedState.index + 1 ] = (char)(second);
            }
            else
            {
              if ( MixedState.rowA == MixedState.rowB )
              {
                MixedState.colA = (MixedState.colA + keychar - 1) % keychar;
                MixedState.colB = (MixedState.colB + keychar - 1) % keychar;
                int first = keychars[ MixedState.rowA * keychar + MixedState.colA ];
                int second = keychars[ MixedState.rowB * keychar + MixedState.colB ];
                decodeChars[ MixedState.index ] = (char)(first);
                decodeChars[ MixedState.index + 1 ] = (char)(second);
              }
              else
              {
                int first = keychars[ MixedState.rowA * keychar + MixedState.colB ];
                int second = keychars[ MixedState.rowB * keychar + MixedState.colA ];
                decodeChars[ MixedState.index ] = (char)(first);
                decodeChars[ MixedState.index + 1 ] = (char)(second);
              }
            }
          }
          MixedState.index += 2;
        }
      }
      for ( int i = 0; i < size; i++ )
      {
        decodeChars[i] ^= 0x359a;
      }
      return new String( decodeChars );
    }
  }
  public static void initKeys()
  {
    keyChars = new char[] {
    };
    keyChar = '\u0004';
  }
}

/*
 * Keeps three string values in a record store, one per record, each written with writeUTF. The
 * constructor opens or creates the store and seeds defaults; readScores, updateRecord and close
 * then work on that open store, and every method drops any exception silently.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore
{
  private RecordStore store = null;
  RecordEnumeration enumeration = null;

  public ScoreStore()
  {
    try
    {
      store = RecordStore.openRecordStore("holeIn1Golf3", true);
      enumeration = store.enumerateRecords(null, null, true);
      // In a new store these get ids 1, 2 and 3 in this order, holding a high score of 0 and sound
      // and vibration flags of 1.
      if (!enumeration.hasNextElement())
      {
        addRecord("0");
        addRecord("1");
        addRecord("1");
      }
    }
    catch (Exception e)
    {
    }
  }

  public String[] readScores()
  {
    String[] values = new String[3];
    int index = 0;
    try
    {
      RecordEnumeration records = store.enumerateRecords(null, null, false);
      while (records.hasNextElement())
      {
        records.nextRecord();
        // The enumeration only counts records; contents come from ids 1, 2, 3 in turn, so
        // values[0] holds record 1, and slots not reached stay null.
        ByteArrayInputStream input = new ByteArrayInputStream(store.getRecord(index + 1));
        values[index] = new DataInputStream(input).readUTF();
        index++;
      }
      return values;
    }
    catch (Exception e)
    {
    }
    return values;
  }

  public void updateRecord(String record, int index)
  {
    try
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      out.writeUTF(record);
      byte[] bytes = buffer.toByteArray();
      // index is the record id, 1 to 3, not an array position.
      store.setRecord(index, bytes, 0, bytes.length);
      buffer.close();
      out.flush();
    }
    catch (Exception e)
    {
    }
  }

  public void addRecord(String record)
  {
    try
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      out.writeUTF(record);
      byte[] bytes = buffer.toByteArray();
      store.addRecord(bytes, 0, bytes.length);
      buffer.close();
      out.flush();
    }
    catch (Exception e)
    {
    }
  }

  public void close()
  {
    try
    {
      store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }
}

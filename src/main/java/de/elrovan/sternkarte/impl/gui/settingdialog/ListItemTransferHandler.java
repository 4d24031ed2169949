package de.elrovan.sternkarte.impl.gui.settingdialog;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * reagiert auf drag n drop der anzuzeigenden Entdeckerprojekte.
 */
public class ListItemTransferHandler extends TransferHandler
{

    private final ILogging logger;


    /**
     * Konstruktor
     */
    public ListItemTransferHandler()
    {
        // With no property name, nothing is transferred by the default bean mechanism; the
        // overridden methods do all the work.
        super(null);

        logger = LoggingFactory.getLoggerForClass(this.getClass());
    }

    /**
     * These are the rows selected in the drag source, kept from createTransferable until
     * exportDone.
     */
    private int[] indices = null;

    /**
     * The list the current drag started from, so that a drop into the same list can shift the
     * kept rows.
     */
    private JComponent sourceList = null;


    @Override
    public boolean canImport(TransferHandler.TransferSupport support)
    {
        if (!support.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            logger.error("nicht importierbar", null);

            return false;
        }
        return true;
    }


    @Override
    protected Transferable createTransferable(JComponent c)
    {
        JList list = (JList) c;
        indices = list.getSelectedIndices();
        sourceList = c;
        Object[] values = list.getSelectedValues();
        StringBuilder buff = new StringBuilder();

        for (int i = 0; i < values.length; i++)
        {
            Object val = values[i];
            buff.append(val == null ? "" : val.toString());
            // Items are joined by newlines, and importData splits on newlines again, so an item
            // that contains a newline arrives as several items.
            if (i != values.length - 1)
            {
                buff.append("\n");
            }
        }
        String s = buff.toString();
        return new StringSelection(s);
    }


    @Override
    public int getSourceActions(JComponent c)
    {
        return COPY_OR_MOVE;
    }


    @Override
    public boolean importData(TransferHandler.TransferSupport support)
    {

        if (!support.isDrop())
        {
            logger.warn("kein drop!");
            return false;
        }

        try
        {
            // These casts require a JList with a DefaultListModel. A ClassCastException is caught
            // below and makes the drop fail.
            JList target = (JList) support.getComponent();
            DefaultListModel listModel = (DefaultListModel) target.getModel();
            JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
            int index = dl.getIndex();
            boolean insert = dl.isInsert();

            // Get the string that is being dropped.
            Transferable t = support.getTransferable();
            String data;
            try
            {
                data = (String) t.getTransferData(DataFlavor.stringFlavor);
            }
            catch (Exception e)
            {
                logger.error(e);
                return false;
            }

            // Wherever there is a newline in the incoming data,
            // break it into a separate item in the list.
            String[] values = data.split("\n");

            // Rows inserted above the dragged rows of the same list push those rows down.
            if (insert && indices != null && target == sourceList)
            {
                for (int j = 0; j < indices.length; j++)
                {
                    if (indices[j] >= index)
                    {
                        indices[j] += values.length;
                    }
                }
            }

            // Perform the actual import.
            for (int i = 0; i < values.length; i++)
            {

                if (insert)
                {
                    // Incrementing index keeps several dropped items in their dragged order.
                    listModel.add(index++, values[i]);
                }
                else
                {
                    // Replace existing items; append once past the
                    // end of the list
                    if (index < listModel.getSize())
                    {
                        listModel.set(index++, values[i]);
                    }
                    else
                    {
                        listModel.add(index++, values[i]);
                    }
                }
            }
            return true;
        }
        catch (RuntimeException e)
        {
            logger.error(e);
            return false;
        }
    }


    @Override
    protected void exportDone(JComponent c, Transferable t, int act)
    {
        JList source = (JList) c;
        DefaultListModel listModel = (DefaultListModel) source.getModel();

        // Rows are removed from the highest index down, so the indices not yet removed keep
        // pointing at the right rows.
        if (act == MOVE)
        {
            // Remove the items that were dragged away
            for (int i = indices.length - 1; i >= 0; i--)
            {
                listModel.remove(indices[i]);
            }
        }
        // Cleared so that no later drag uses stale rows.
        indices = null;
    }
}

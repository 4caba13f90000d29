package unnamed;

import java.util.Iterator;

/*
 *
 * 前序遍历
 */
public final class NodeIterator implements Iterator
{
    /**
     * The next Node to be returned by a call to next().
     */
    private Node current;

    /**
     * 创建
     * @param root 根节点
     */
    public NodeIterator(Node root)
    {
        this.current = root;
    }

    @Override
    public final boolean hasNext()
    {
        return null != current;
    }

    /**
     * Returns the next node in the NodeIterator.
     * @return The next <code>Node</code> in the <code>NodeIterator</code>.
     */
    @Override
    public final Object next()
    {
        // Preorder: root R with children A (which has child A1) and B yields R, A, A1, B. Calling
        // next when hasNext is false throws NullPointerException.
        Node result = this.current;
        Node current = this.current;
        {
            // 下面是计算下一个结点, 前序遍历
            Node ans = current.getFirstChild();
            if (null == ans)
            {
                // The climb does not stop at the root. If the root has a parent or later siblings,
                // iteration continues past its subtree, so pass a node with neither to visit
                // exactly one subtree.
                for ( ;; )
                {
                    // 当前节点没有子节点,就找一下兄弟节点
                    ans = current.getNextSibling();
                    if (null != ans)
                    {
                        break;
                    }
                    // 当前节点的父节点为空则遍历结束
                    current = current.getParentNode();
                    if (null == current)
                    {
                        ans = null;
                        break;
                    }
                }
            }

            this.current = ans;
        }

        return result;
    }
}

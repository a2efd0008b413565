/*
 * Singly linked list of PhotoData nodes headed by first, with entries matched by their path
 * string. add appends at the tail and rewrites num on the nodes it passes. delete unlinks the
 * first node whose path matches, and insert puts a new node before the first node matching key.
 * search prints a match's 1-based position, clear drops the head, and print writes each path and
 * num to standard output. delete, insert and search read first without a null check, so they need
 * a non-empty list.
 */
package com.zenranix.realcode.util;

public class PhotoLinkedList {
    private Node first;

    public void add(PhotoData data) {

        // With two nodes, the walk sets the second node's num to 2 and gives the new tail 3; the
        // head's num is never rewritten here, and nodes from insert or gaps from delete keep stale
        // numbers until the next add.
        if(first!=null) {
            int i=1;
            Node p = first;

            while (true) {
                i++;
                if (p.next == null) {
                    Node node = new Node();
                    node.data = data;
                    node.data.num = i;
                    p.next = node;
                    return;
                }
                p.next.data.num = i;
                p = p.next;
            }
        }else {
            Node node = new Node();
            node.data = data;
            node.data.num = 1;
            first = node;
            return;
        }
    }
    public void delete(PhotoData data) {

        Node previous = first;
        // A head match needs its own branch because there is no previous node to relink.
        if(!previous.data.path.equals(data.path)){
            while (true) {
                Node p = previous.next;
                if (p == null) break; // the path is not in the list
                if(p.data.path.equals(data.path)) {
                    previous.next = p.next;
                    break;
                }else {
                    // Stops at the last node without a match, leaving the list unchanged.
                    if(p.next==null) break;
                    previous = p;
                }
            }
        }else {
            first = previous.next;
            return;
        }
    }
    //입력하기
    public void insert(PhotoData key, PhotoData data) {

        Node previous = first;
        // A key matching the head makes the new node the head.
        if(!previous.data.path.equals(key.path)){
            while (true) {
                Node p = previous.next;
                if (p == null) break; // the key is not in the list: nothing is inserted
                if(p.data.path.equals(key.path)) {
                    Node node = new Node();
                    node.data = data;
                    node.next = p;
                    previous.next = node;
                    break;
                }else {
                    previous = p;
                }
            }
        }else {
            Node node = new Node();
            node.data = data;
            node.next = first;
            first = node;
            return;
        }
    }
    /**
     * Prints the position only on a match and prints nothing when the path is absent; data prints
     * through Object's default toString, since PhotoData defines none.
     */
    public void search(PhotoData data) {

        Node p = first;
        int cnt = 1;
        while (true) {
            if(p.data.path.equals(data.path)) break;
            if(p.next==null) return;
            else {
                p = p.next;
                cnt++;
            }
        }

        System.out.println("\'" + data + "\' is " + cnt + " node");
    }
    //연결리스트 비우기
    public void clear() {

        System.out.print("\n\n    - clear -");
        // Dropping the head makes every node unreachable at once.
        first = null;
    }
    //연결리스트 출력하기
    public void print() {

        System.out.println("\n==== Print Begin ====");
        Node p;
        if(first!=null) {
            p = first;
            while (true) {
                System.out.print(p.data.path);
                System.out.print(p.data.num);
                if(p.next==null)break;
                System.out.print(" -> ");
                p = p.next;
            }
        }else {
            System.out.println("isEmpty");
        }
        System.out.println("\n==== Print End ====");
    }

    /**
     * Holds one PhotoData and the link to the next node; next is null at the tail.
     */
    private static class Node {
        private PhotoData data;
        Node next;
    }
    private static class PhotoData {
        private String path;
        private int num;
    }
}

/*
 * Checks whether every table and column pair listed in check.txt also appears in checkto.txt, and
 * creates success.txt when none is left over. createMap fills the shared map from the first file,
 * then reduceMap strikes matched values out of it, so createMap must run first. Pairs found only
 * in checkto.txt are ignored.
 */
package main.java.com.aipo.diff;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * check.txt と checkto.txt の差分を確認し、差分が無ければ success.txt を生成する
 */
public class GetDiff
{
    public static void main(String[] args)
    {
        // key:テーブル名、value:カラムの値のリスト
        Map<String, List<String>> tableMap = new HashMap<String, List<String>>();
        // args[0] is joined to the file names as is, so it must end with a path separator: "out/"
        // gives out/check.txt.
        createMap(args[0]+"check.txt", tableMap);
        reduceMap(args[0]+"checkto.txt", tableMap);
        // 差分0で成功ファイル生成
        if (tableMap.size() == 0) {
            try
            {
                File file = new File(args[0] + "success.txt");
                file.createNewFile();
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void createMap(String fname, Map<String, List<String>> tableMap) {
        String s;

        // ファイルを開く
        try
        {
            FileReader in = new FileReader(fname);
            BufferedReader br = new BufferedReader(in);
        
            while ((s = br.readLine()) != null){
                // 分割
                String[] strs = s.split("\\|");
                // split drops trailing empty fields, so a line like "T|c|" yields two parts and is
                // skipped; the third field is never read.
                if(strs.length == 3){
                    for(int i = 0; i < 2; i++){
                        strs[i] = strs[i].trim();
                    }
                    List<String> list;
                    // テーブル追加
                    if (tableMap.get(strs[0]) == null) {
                        // keyが無ければ追加
                        list = new ArrayList<String>();
                    } else {
                        list = tableMap.get(strs[0]);
                    }
                    // Duplicates are kept: lines "T|c|1" and "T|c|2" give T -> [c, c], which needs
                    // two matching lines in checkto.txt to clear.
                    list.add(strs[1]);
                    tableMap.put(strs[0], list);
                }
            }
            br.close();
            in.close();
        }  catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void reduceMap(String fname, Map<String, List<String>> tableMap) {
        String s;

        // ファイルを開く
        try
        {
            FileReader in = new FileReader(fname);
            BufferedReader br = new BufferedReader(in);
        
            while ((s = br.readLine()) != null) {
                // 分割
                String[] strs = s.split("\\|");
                if(strs.length == 3){
                    for(int i = 0; i < 2; i++){
                        strs[i] = strs[i].trim();
                    }
                    // テーブル確認
                    if (tableMap.get(strs[0]) != null) {
                        // remove(Object) drops only the first equal value and does nothing if it
                        // is absent, so unmatched columns remain as differences.
                        List<String> list = tableMap.get(strs[0]);
                        // カラム確認
                        list.remove(strs[1]);
                        // Deleting emptied tables lets main detect success from the map size
                        // alone.
                        if(list.size() == 0){
                            tableMap.remove(strs[0]);
                        } else {
                            tableMap.put(strs[0], list);
                        }
                    }
                }
            }
            br.close();
            in.close();
        }  catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
}
